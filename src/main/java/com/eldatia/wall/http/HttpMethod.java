package com.eldatia.wall.http;

public enum HttpMethod {
	GET, POST
}
