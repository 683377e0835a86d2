package com.ralvatro.offer.sdk.widget;

import java.io.Serializable;

/**
 * 深度任务的一步
 */
public class TaskInfo implements Serializable {

	public int id;
	public int signDay;
	public int signDelay;
	public int isFinish;
	public int canDo;
	public int taskScore;
	public int step;
	public String taskDesc;
	public String startTaskTime;
}
