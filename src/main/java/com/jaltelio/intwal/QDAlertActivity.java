package com.jaltelio.intwal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * 点击下载通知后的退出下载对话框(extra "NOTID" 为通知ID), 确认后以广播取消该下载
 */
public class QDAlertActivity extends Activity {
	int notId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		try {
			notId = Integer.parseInt(getIntent().getStringExtra("NOTID"));
		} catch (Exception e) {
			finish();
			return;
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出下载?")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						HttpDown down = DownloadFactory.getInstance().findByNotifyId(notId);
						Intent intent = new Intent(DownloadFactory.CANCEL_ACTION);
						intent.putExtra("name", down == null ? "" : down.appName);
						sendBroadcast(intent);
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}
}
