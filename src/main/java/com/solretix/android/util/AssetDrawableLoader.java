package com.solretix.android.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a drawable from the app's assets folder "winads/offers/" and scales it to the screen
 * density. It returns null when the asset cannot be opened or decoded.
 */
public class AssetDrawableLoader {
    static String assetDir = "winads/offers/";

    public static Drawable loadAssetDrawable(Context context, String file) {
        InputStream inputStream = null;
        Drawable drawable = null;
        try {
            // For example, file "bg.png" opens "winads/offers/bg.png".
            inputStream = context.getAssets().open(assetDir + file);
            drawable = Drawable.createFromStream(inputStream, file);
            // Setting the target density makes bitmaps and nine-patches scale to this display
            // instead of the default density. Any other drawable type is returned unchanged.
            if (drawable instanceof  BitmapDrawable) {
                ((BitmapDrawable)drawable).setTargetDensity(context.getResources().getDisplayMetrics());
            } else if (drawable instanceof NinePatchDrawable) {
                ((NinePatchDrawable)drawable).setTargetDensity(context.getResources().getDisplayMetrics());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
