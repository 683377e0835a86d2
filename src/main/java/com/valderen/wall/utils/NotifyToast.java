/*
 * Builds and shows a custom long toast near the top of the screen. showToast measures the shorter
 * screen side once and passes it down. getToastView sizes the text to nine tenths of that side,
 * pads by a thirty-sixth and picks a font size from screen density. getColorDrawable gives the
 * background rounded bottom corners of the same radius.
 */
package com.valderen.wall.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast弹窗工具类
 */
public class NotifyToast
{
    /**
     * 设置Toast背景可拉伸
     * 
     */
    private static Drawable getColorDrawable(Context context, String mColor)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(mColor));
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the bottom corners are rounded. With a 1080-pixel short side the radius is 1080/36
        // = 30 pixels.
        float[] radius = new float[] { 0f, 0f, 0f, 0f, getScreenWidth(context)/36, getScreenWidth(context)/36, 
        		                getScreenWidth(context)/36,  getScreenWidth(context)/36 };
        gradientDrawable.setCornerRadii(radius);
        return gradientDrawable;
    }
    
    /**
     * Returns the smaller of display width and height, so the value stays the same in either
     * orientation.
     */
    public static int getScreenWidth(Context context)
    {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		return (width > height) ? height:width;
    }
    
    public static int getTextSize(Context context)
    {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics=new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		
		int textSize = 0;
		// Density 3 or above gives 17, density from 2 up to 3 gives 15, and lower gives 13; the
		// caller applies it as dip.
		if(metrics.density >= 3)
			textSize = 17;
		else if(metrics.density >= 2)
			textSize = 15;
		else
			textSize = 13;
		return textSize;
    }
    
    /**
     * 设置Toast的View的样式
     * 
     */
    private static View getToastView(Context context, String info, int bgColor)
    {
    	LinearLayout  linearLayout = new LinearLayout (context);
    	linearLayout.setGravity(Gravity.CENTER);
    	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    	// This call replaces the CENTER gravity set two lines above.
    	linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	linearLayout.setBackgroundDrawable(getColorDrawable(context, "#DD303030"));

        TextView toastText = new TextView(context);
        // bgColor holds the short screen side from showToast. With integer maths, 1080 gives
        // 1080/10*9 = 972 pixels of text width and 1080/36 = 30 pixels of padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (bgColor / 10 * 9), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setPadding(bgColor / 36, bgColor / 36, bgColor / 36, bgColor / 36);
        toastText.setLayoutParams(params);
        toastText.setTextColor(Color.WHITE);
        toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize(context));
        toastText.setGravity(Gravity.CENTER);
        // The text goes to AdUtils.highlightMatches with the marker 通知： and yellow.
        toastText.setText(AdUtils.highlightMatches(info, "通知：", Color.YELLOW));
        linearLayout.addView(toastText);
        return linearLayout;
    }
    
    /**
	 * 
	 * 弹出Toast
	 * 
	 */
	public static void showToast(Context context, String toastStr)
	{
		// A null string shows nothing.
		if (toastStr != null)
		{
			Toast toast = new Toast(context);
			int bgColor = getScreenWidth(context);
			// The offset from the top is an eighth of the short side, for example 1080/8 = 135
			// pixels.
			toast.setGravity(Gravity.TOP, 0, bgColor / 8);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(getToastView(context, toastStr, bgColor));
			toast.show();
		}
	}
}
