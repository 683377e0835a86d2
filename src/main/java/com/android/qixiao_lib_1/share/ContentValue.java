/*
 * Holds the message codes used by the share, authorization and image-download listeners and their
 * handlers. As interface fields they are implicitly public, static and final, even where written
 * as public static int. Implementing classes can therefore use them unqualified as switch case
 * labels.
 */
package com.android.qixiao_lib_1.share;

/**
 * 常用常量
 * 
 */
public interface ContentValue {

	int MSG_USERID_FOUND = 1;
	int MSG_SHARE_GAME = 279057;
	int MSG_SHARE_DYNAMIC = 279074;
	int MSG_SHARE_COMPLETE = 279142;
	int MSG_SHARE_CANCEL = 279108;
	int MSG_SHARE_ERROR = 279125;

	int MSG_AUTH_CANCEL = 3;
	int MSG_AUTH_ERROR = 4;
	int MSG_AUTH_COMPLETE = 5;

	/** 授权平台取消的情况 */
	public static int MSG_AUTHORIZE_CANCEL = 279159;
	/** 授权平台成功的情况 */
	public static int MSG_AUTHORIZE_COMPLETE = 279193;
	/** 授权平台错误的情况 */
	public static int MSG_AUTHORIZE_ERROR = 279176;

	public static int MSG_LOGIN = 2;

	/** 将图片下载下来 */
	public static int MUL_SHARE_START = 348689;
	/** 图片已经下载完毕 */
	public static int MUL_SHARE_FINISH = 348706;
	/** 图片下载失败 */
	public static int MUL_SHARE_FAIL = 348723;
	/** 正在下载的图片 */
	public static int MUL_SHARE_DONLOADING = 348740;

}
