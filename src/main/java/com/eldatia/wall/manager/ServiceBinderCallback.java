package com.eldatia.wall.manager;

/**
 * 后台服务绑定成功的回调
 */
public interface ServiceBinderCallback {
	void onServiceConnected();
}
