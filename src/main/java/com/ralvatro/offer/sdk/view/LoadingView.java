/*
 * A full-size, transparent, centred panel that shows a looping GIF loading spinner read from the
 * app's assets. Screens with density above 2.0 get a larger asset in a 300-pixel square, and
 * others get a 200-pixel square; these sizes are raw pixels, not dp. If the asset cannot be
 * opened, the stack trace is printed and the panel stays empty.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvatro.offer.sdk.util.DeviceInfoHelper;

import java.io.IOException;
import java.io.InputStream;

public class LoadingView extends LinearLayout
{
    public LoadingView(Context context, int type)
    {
        super(context);
        setLayoutParams(new LayoutParams(-1, -1));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0);
        // 17 is Gravity.CENTER, which centres the GIF both ways in the full-size panel.
        setGravity(17);
        boolean bigScreen = isLargeScreen(context);
        LayoutParams layoutParams;
        if (bigScreen)
            layoutParams = new LayoutParams(300, 300);
        else
            layoutParams = new LayoutParams(200, 200);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, 0);
        AssetManager assetManager = getResources().getAssets();
        try {
            InputStream inputstream;
            if (bigScreen)
                inputstream = assetManager.open("scorewall_loading_big.gif");
            else
                inputstream = assetManager.open("scorewall_loading.gif");
            GifImageView mImageView = new GifImageView(context, inputstream, true);
            mImageView.setBackgroundColor(0);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(mImageView, layoutParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, a density of 3.0 counts as large and 2.0 does not, since the test is strictly
     * greater than.
     */
    private boolean isLargeScreen(Context context)
    {
        return DeviceInfoHelper.getDensity(context) > 2.0f;
    }
}
