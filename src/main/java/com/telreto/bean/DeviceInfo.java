package com.telreto.bean;

import java.io.Serializable;

/**
 * Device information
 */
public class DeviceInfo implements Serializable {
	private String deviceId;
	private String brand;
	private String model;
	private String osVersion;
	private int screenWidth;
	private int screenHeight;

	public DeviceInfo(String deviceId, String brand, String model, String osVersion, int screenWidth, int screenHeight) {
		this.deviceId = deviceId;
		this.brand = brand;
		this.model = model;
		this.osVersion = osVersion;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
}
