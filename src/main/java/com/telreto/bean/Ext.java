package com.telreto.bean;

import java.io.Serializable;

/**
 * Extra information
 */
public class Ext implements Serializable {
	private String sdkVersion;
	private String id;

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setId(String id) {
		this.id = id;
	}
}
