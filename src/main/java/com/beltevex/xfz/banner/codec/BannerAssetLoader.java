package com.beltevex.xfz.banner.codec;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 *         从assets/winads/banner/读取图片
 */
public final class BannerAssetLoader {
    static String assetDir = "winads/banner/";

    public static Drawable loadAssetDrawable(Context context, String file) throws IOException {
        InputStream inputStream = context.getAssets().open(assetDir + file);
        try {
            return Drawable.createFromStream(inputStream, file);
        } finally {
            inputStream.close();
        }
    }
}
