package com.beltevex.xfz.banner.ads;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片预览对话框及其内容
 */
final class AdDialogHolder {
	static Dialog dialog;
	static View content;// ImageView或GifView
	static Bitmap bitmap;
}
