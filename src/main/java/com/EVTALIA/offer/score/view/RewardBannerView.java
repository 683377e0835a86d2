package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EVTALIA.offer.util.DeviceInfo2;

import java.io.IOException;
import java.io.InputStream;

/**
 * 宣传积分广告的view
 */
public class RewardBannerView extends RelativeLayout {

    Context context;
    private String appId;
    private String backgroundColor;

    public RewardBannerView(Context context, String appId,
                            String backgroundColor) {

        super(context);
        this.context = context;
        this.appId = appId;
        this.backgroundColor = backgroundColor;
        buildView();
    }

    private void buildView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (DeviceInfo2.getScreenHeight(context) / 100 * 8));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        setLayoutParams(params);
        setBackgroundColor(Color.parseColor(backgroundColor));
        TextView textView = new TextView(getContext());
        textView.setTextSize(20);
        textView.setText("免费获取奖励");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        ImageView imageView0 = new ImageView(getContext());
        try {
            InputStream inputStream0 = context.getAssets().open("jiantou.png");
            imageView0.setBackgroundDrawable(new BitmapDrawable(inputStream0));
            RelativeLayout.LayoutParams imageParam0 = new RelativeLayout.LayoutParams(
                    (DeviceInfo2.getScreenHeight(context) / 200 * 3),
                    (DeviceInfo2.getScreenHeight(context) / 200 * 8));
            imageParam0.addRule(RelativeLayout.CENTER_VERTICAL);
            imageParam0.leftMargin = DeviceInfo2.getScreenWidth(context) / 100 * 4;

            imageView0.setLayoutParams(imageParam0);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ImageView imageView1 = new ImageView(getContext());
        RelativeLayout.LayoutParams imageParam1 = new RelativeLayout.LayoutParams(
                (DeviceInfo2.getScreenHeight(context) / 100 * 7),
                (DeviceInfo2.getScreenHeight(context) / 100 * 6));

        try {
            InputStream inputStream1 = context.getAssets().open("zml.png");
            imageView1.setBackgroundDrawable(new BitmapDrawable(inputStream1));
            imageParam1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageParam1.topMargin = (DeviceInfo2.getScreenHeight(context) / 100);
            imageParam1.bottomMargin = (DeviceInfo2.getScreenHeight(context) / 100);
            imageView1.setLayoutParams(imageParam1);

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        addView(imageView0);
        addView(textView);
        addView(imageView1);
        imageView0.setOnClickListener(new CloseClickListener(this));

        imageView1.setOnClickListener(new SignClickListener(this));

    }

}
