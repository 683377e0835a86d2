/*
 * Builds image views for ad content: a stretched ImageView from a Bitmap, or a GifView from raw
 * GIF bytes. Either method returns null if construction throws.
 */
package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beltevex.xfz.banner.gif.GifView;

/**
 * View工厂辅助类--基本效果
 */
final class ViewFactory
{
	protected static ImageView createImageView(Context paramContext, Bitmap paramBitmap){
		ImageView view = null;
		try{
			view = new ImageView(paramContext);
            Bitmap localBitmap = paramBitmap;
            view.setImageBitmap(localBitmap);
            // FIT_XY stretches the bitmap to the view's size without keeping its aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
		}catch(Exception e){
			e.printStackTrace();
			view = null;
        }
		return view;
    }

    protected static GifView createGifView(Context context, byte[] paramArrayByte){
    	GifView view = null;
        try{
            view = new GifView(context);
            // If setting the GIF data throws, null is returned, so callers must check for it.
            view.setGifData(paramArrayByte);
        }catch(Exception e){
            e.printStackTrace();
            view = null;
        }
        return view;
    }
}
