package com.telreto.bean;

import java.io.Serializable;

/**
 * Network Information
 */
public class NetworkInfo implements Serializable {
	private String operatorName;
	/** 网络类型，见 HttpUtil.getCurrentNetType */
	private int state;

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setState(int state) {
		this.state = state;
	}
}
