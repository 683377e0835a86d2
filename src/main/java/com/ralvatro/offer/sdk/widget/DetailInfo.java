package com.ralvatro.offer.sdk.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告详情
 */
public class DetailInfo {

	public String detail_icon_Url;
	public String detail_first;
	public String catagoryName;
	public String detail_third;
	/**
	 * "大小：..."
	 */
	public String detail_fourth;
	public String detail_seventh;
	/**
	 * 截图地址
	 */
	public List<String> detail_images = new ArrayList<String>();
}
