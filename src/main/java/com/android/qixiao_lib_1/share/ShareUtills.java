package com.android.qixiao_lib_1.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.qixiao_lib_1.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享：选择平台，下载分享图片，再分享
 */
public class ShareUtills implements ContentValue {

	public static void showShareDialog(final Activity activity, final ShareContent content) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String[] platforms = { activity.getString(R.string.share_wechat), activity.getString(R.string.share_qq) };
				new AlertDialog.Builder(activity).setTitle(content.title)
						.setItems(platforms, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								share(activity, content, which == 0 ? new Wechat(activity) : new QQ(activity));
							}
						}).show();
			}
		});
	}

	private static void share(final Activity activity, final ShareContent content, final Platform platform) {
		platform.setPlatformActionListener(new SharePlatformListener(activity));
		Handler handler = new Handler(new Handler.Callback() {
			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == MUL_SHARE_FINISH) {
					ArrayList<File> files = (ArrayList<File>) msg.obj;
					Platform.ShareParams params = new Platform.ShareParams();
					params.setTitle(content.title);
					params.setText(content.text);
					params.setUrl(content.url);
					if (files != null && !files.isEmpty()) {
						params.setImagePath(files.get(0).getAbsolutePath());
					}
					platform.share(params);
				}
				return true;
			}
		});
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(content.image_url);
		new ImageDownloder(activity.getCacheDir().getAbsolutePath(), urls,
				new ImageDownloadStateListener(handler)).startDownload();
	}
}
