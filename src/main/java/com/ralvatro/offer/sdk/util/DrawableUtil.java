/*
 * Turns image files in the app's assets into Drawables by decoding them with BitmapFactory and
 * wrapping the result in a BitmapDrawable.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class DrawableUtil {

	public static Bitmap decodeStream(InputStream inputStream) {

		return BitmapFactory.decodeStream(inputStream);

	}

	public static Drawable toDrawable(Bitmap bitmap) {

		return new BitmapDrawable(bitmap);

	}

	/**
	 * Returns null when the asset cannot be opened. A stream that cannot be decoded still yields a
	 * BitmapDrawable, just one with no bitmap.
	 */
	public static Drawable getAssetDrawable(String fileName, Context context) {
		
		AssetManager am = context.getResources().getAssets();

		Drawable drawable = null;

		InputStream is = null;

		try {

			is = am.open(fileName);

			drawable = DrawableUtil.streamToDrawable(is);

			// Only the success path closes the stream, and an exception from decoding skips this
			// close.
			is.close();

		} catch (IOException e) {

			e.printStackTrace();

		}


		return drawable;
	}

	public static Drawable streamToDrawable(InputStream inputStream) {

		return DrawableUtil.toDrawable(DrawableUtil.decodeStream(inputStream));

	}
	
	
}
