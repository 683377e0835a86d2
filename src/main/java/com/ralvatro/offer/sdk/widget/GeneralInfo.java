package com.ralvatro.offer.sdk.widget;

import java.io.Serializable;

/**
 * 广告在墙上显示的通用信息
 */
public class GeneralInfo implements Serializable {

	public String wall_icon_Url;
	public String wall_left_first;
	public String wall_left_second;
	public String wall_left_third;
	public String wall_right;
	public String wall_desc;
	public String unit;
}
