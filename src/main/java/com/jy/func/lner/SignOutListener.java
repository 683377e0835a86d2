package com.jy.func.lner;

/**
 * 退出积分墙的回调(用户在退出对话框中确认"退出"时调用)
 */
public interface SignOutListener {
	void onResponse();
}
