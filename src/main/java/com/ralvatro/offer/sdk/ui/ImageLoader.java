package com.ralvatro.offer.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralvatro.offer.sdk.util.DeviceInfoHelper;

/**
 * 截图翻页的指示点: normal 为当前页, down 为其他页
 */
public class ImageLoader {

	public static Bitmap getPointNormalBitmap(Context context) {
		return drawPoint(context, Color.rgb(59, 228, 189));
	}

	public static Bitmap getPointDownBitmap(Context context) {
		return drawPoint(context, Color.rgb(180, 180, 180));
	}

	private static Bitmap drawPoint(Context context, int color) {
		int size = Math.max(DeviceInfoHelper.dpToPx(context, 8), 1);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return bitmap;
	}
}
