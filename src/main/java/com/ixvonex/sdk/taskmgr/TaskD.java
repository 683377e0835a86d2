package com.ixvonex.sdk.taskmgr;

/**
 * 队列中的任务: 方法名和参数
 */
public class TaskD {
	public final String method;
	public final Object arg1;
	public final Object arg2;

	public TaskD(String method, Object arg1, Object arg2) {
		this.method = method;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
}
