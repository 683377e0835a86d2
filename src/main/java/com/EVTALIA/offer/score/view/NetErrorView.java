package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.EVTALIA.offer.init.InitTask;
import com.EVTALIA.offer.init.UiSettingsTask;
import com.EVTALIA.offer.util.AesCipher;
import com.EVTALIA.offer.util.DeviceInfo2;
import com.EVTALIA.offer.util.PropertiesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NetErrorView extends FrameLayout {
    private String baseUrl;

    public NetErrorView(Context context, List activityList, LinearLayout layout) {
        super(context);
        baseUrl = AesCipher.decrypt(DeviceInfo2.baseUrl, "com.EVTALIA");
        buildView(context, activityList, layout);
    }

    final void startInit() {
        // 取appid和uid
        String initDataFilePath = getContext().getFilesDir().getPath() + "UserInfo";
        String appId = PropertiesUtils.getProperty(initDataFilePath, "appid", "");
        String uid = PropertiesUtils.getProperty(initDataFilePath, "uid", "");
        InitTask initTask = new InitTask(getContext(), appId, uid);
        String url = baseUrl + AesCipher.decrypt(DeviceInfo2.cPageUrl, "c.php");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            initTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[] {url});
        } else {
            initTask.execute(new String[] {url});
        }

        UiSettingsTask uiSettingsTask = new UiSettingsTask(getContext(), appId);
        String uiSettingsUrl = baseUrl
                + AesCipher.decrypt(DeviceInfo2.offerSetUrl, "offerset_ver2.php");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            uiSettingsTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[] {uiSettingsUrl});
        } else {
            uiSettingsTask.execute(new String[] {uiSettingsUrl});
        }

    }

    /**
     * 构建界面
     */
    private void buildView(final Context context, final List activityList, final LinearLayout layout) {
        setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        LinearLayout linearLayout0 = new LinearLayout(getContext());
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        linearLayout0.setGravity(Gravity.CENTER);
        linearLayout0.setLayoutParams(params);
        addView(linearLayout0);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                DeviceInfo2.getScreenWidth(getContext()) / 5 * 2,
                (DeviceInfo2.getScreenWidth(getContext()) / 5 * 2)));
        try {
            // 获取图片的输入流
            InputStream inputStream = getContext().getAssets().open(
                    "ic_error_net.png");
            // 根据图片的输入流 获取Bitmap对象
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // 显示图片
            imageView.setImageBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
        linearLayout0.addView(imageView);
        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsLayout.topMargin = 80;
        linearLayout1.setLayoutParams(layoutParamsLayout);

        linearLayout0.addView(linearLayout1);

        Button button = new Button(getContext());
        button.setBackgroundColor(Color.parseColor("#F54533"));
        button.setText("重新加载");
        button.setSingleLine(true);
        button.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DeviceInfo2.getScreenHeight(context) / 16);
        paramsButton.rightMargin = DeviceInfo2.getScreenWidth(context) / 12;
        button.setLayoutParams(paramsButton);
        button.setTextColor(Color.WHITE);
        button.setTextSize(15);
        linearLayout1.addView(button);
        button.setOnClickListener(new RetryClickListener(this, context, layout));
        Button exitBtn = new Button(getContext());
        exitBtn.setBackgroundColor(Color.parseColor("#F54533"));
        exitBtn.setText("检查网络");
        exitBtn.setTextSize(15);
        exitBtn.setSingleLine(true);
        exitBtn.setTextColor(Color.WHITE);
        exitBtn.setLayoutParams(paramsButton);
        paramsButton.leftMargin = DeviceInfo2.getScreenWidth(context) / 12;
        linearLayout1.addView(exitBtn);

        exitBtn.setOnClickListener(new CheckNetworkClickListener(this,context));
    }

}
