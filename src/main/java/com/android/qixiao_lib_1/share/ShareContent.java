/*
 * Serializable holder for a share's title, link, text and image URL; each field must be set by
 * callers before use.
 */
package com.android.qixiao_lib_1.share;

import java.io.Serializable;

public class ShareContent implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 请在使用前赋值 */
	public String title;
	/** 请在使用前赋值 */
	public String url;
	/** 请在使用前赋值 */
	public String text;
	/** 请在使用前赋值 */
	public String image_url;

}
