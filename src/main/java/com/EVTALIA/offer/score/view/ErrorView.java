package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.EVTALIA.offer.util.DeviceInfo2;

import java.io.IOException;
import java.io.InputStream;

/**
 * 网络错误界面
 */
public class ErrorView extends FrameLayout {


    public ErrorView(Context context, WebView webView) {
        super(context);
        this.webView = webView;
        buildView();
    }

    WebView webView;

    /**
     * 构建界面
     */
    private void buildView() {
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(getContext());
        imageView.setFocusable(true);
        imageView.setClickable(true);
        LayoutParams params = new LayoutParams(
                DeviceInfo2.getScreenWidth(getContext()) / 5 * 2, (int) (DeviceInfo2.getScreenWidth(getContext()) / 5 * 2));
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        try {
            // 获取图片的输入流
            InputStream inputStream = getContext().getAssets().open(
                    "ic_error_page.png");
            // 根据图片的输入流 获取Bitmap对象
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // 显示图片
            imageView.setImageBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
        addView(imageView);
        imageView.setOnClickListener(new ReloadClickListener(this));
    }

}
