/*
 * Activity with a fully transparent, title-less window that holds a single full-size TextView
 * taking clicks. It registers itself with TransparentController once created and calls
 * finishTransparentActivity when destroyed.
 */
package com.eldatia.wall.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatia.wall.install.TransparentController;

/**
 * 透明窗口
 *
 */
public class TransparentView extends Activity {
    /**
     * 设置全透明
     */
    private void init() {
        setTheme(android.R.style.Theme_Translucent);
        Window window = getWindow();
        // params comes from getAttributes and is changed in place: alpha 0.0 makes the window
        // invisible, while MATCH_PARENT keeps it at full size.
        WindowManager.LayoutParams params = window.getAttributes();
        //透明度
        params.alpha = 0.0f;
        //宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        init();

        TextView tv = new TextView(this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        tv.setText(" ");
        tv.setOnClickListener(new TransparentViewClickListener(this));

        // Color strings put alpha first, and the alpha byte here is 00, so the view's background
        // is fully transparent.
        tv.setBackgroundColor(Color.parseColor("#00FF0000"));
        setContentView(tv);

        // Registration comes last, after the content view is in place.
        TransparentController.setTransparentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TransparentController.finishTransparentActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
