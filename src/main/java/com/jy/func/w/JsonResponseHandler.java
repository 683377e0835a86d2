package com.jy.func.w;

public class JsonResponseHandler extends com.jy.func.http.JsonResponseHandler {
}
