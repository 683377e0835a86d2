package com.telreto.bean;

/**
 * 任务规则
 */
public class Rule {
	private String points;
	private String step;
	private String name;
	private boolean finish;

	public String getPoints() {
		return points;
	}

	public String getStep() {
		return step;
	}

	public String getName() {
		return name;
	}

	public boolean isFinish() {
		return finish;
	}
}
