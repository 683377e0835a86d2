package com.telreto.bean;

/**
 * 详情请求参数
 */
public class DetailParams extends NotifyParam {
	private String spaceId;

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}
}
