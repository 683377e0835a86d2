package com.eldatia.wall.manager;

/**
 * 服务器应答的回调, result.toString()为应答的json
 */
public interface ResponseCallback {
	void responseCall(Object result);
}
