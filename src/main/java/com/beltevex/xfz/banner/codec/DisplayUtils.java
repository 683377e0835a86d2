package com.beltevex.xfz.banner.codec;

import android.content.Context;

/**
 *         屏幕尺寸换算
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
