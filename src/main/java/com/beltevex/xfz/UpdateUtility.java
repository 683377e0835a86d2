/*
 * Fetches a remote version file and, when it lists a higher version code than the installed app,
 * shows a dialog that cannot be dismissed and offers to download the update or leave. The download
 * goes through the shared HTTP helper to xfz.apk in the app folder and reports to the caller's
 * callback.
 */
package com.beltevex.xfz;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.qixiao_lib_1.utils.SystemUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UpdateUtility {

	@SuppressWarnings("deprecation")
	public static void checkUpdate(final Activity mAppContext,
			final RequestCallBack<File> callback) {
		// The current time in milliseconds is appended, so each request URL differs.
		MyApplication.getInstance().httpUtils.send(HttpRequest.HttpMethod.GET, mAppContext
				.getString(R.string.update_url).concat(
				String.valueOf(System.currentTimeMillis())),
				new RequestCallBack<String>() {

					// A failed check is ignored and no dialog appears.
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Fields are read by position: splitting "<a><b>7</b>" on "<" gives "",
						// "a>", "b>7", "/b>", so contents[2].split(">")[1] is "7"; the response
						// needs at least nine pieces.
						String[] contents = info.result.split("<");
						String title = mAppContext.getResources().getString(
								R.string.update_title);
						final int version = Integer.valueOf(contents[2]
								.split(">")[1]);
						final String url = contents[6].split(">")[1];
						String message = contents[8].split(">")[1];
						int currentVersionCode = SystemUtils
								.getVersionCode(mAppContext);
						final String target = MyApplication.getInstance().APP_FOLDER_PATH
								.concat(File.separator).concat("xfz.apk");

						// When the installed version is equal or newer, the check ends silently.
						if (currentVersionCode < version) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mAppContext);
							builder.setPositiveButton(
									mAppContext.getString(R.string.download_update),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											MyApplication
													.getInstance().httpUtils
													.download(url, target,
															callback);
										}
									})
									.setNegativeButton(
											mAppContext.getString(R.string.text_exit_app),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													mAppContext.finish();
												}
											});
							AlertDialog dialog = builder.create();
							dialog.setTitle(title);
							dialog.setMessage(message);
							dialog.setCanceledOnTouchOutside(false);
							// The back key and outside taps cannot close the dialog, so the user
							// must choose download or exit.
							dialog.setCancelable(false);
							dialog.show();
						}
					}
				});
	}
}
