package com.jy.func;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.func.api.ApiBuilder;
import com.jy.func.api.SignInRequest;
import com.jy.func.api.UrlProvider;
import com.jy.func.dialog.FlingGallery;
import com.jy.func.dialog.ImageAdapter;
import com.jy.func.http.HttpClient2;
import com.jy.func.http.JsonResponseHandler;
import com.jy.func.image.ImageLoader2;
import com.jy.func.task.ProgressLayout;
import com.jy.func.task.TaskHelper;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用详情:列表传来的信息加详情请求(SignInRequest)的结果,下载、安装或打开应用,打开后提交任务
 */
public final class TaskDetailFragment extends Fragment implements View.OnClickListener {
	private FragmentActivity activity;
	private AppTaskDetailView detailView;
	private ProgressLayout progressLayout;
	private ImageLoader2 imageLoader;
	private List<String> imageUrls = new ArrayList<String>();
	private int softId;
	private int pageNum;
	private String apkName;
	private String softName;
	private String packName;
	private String downUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		Bundle bundle = activity.getIntent().getExtras();
		softId = bundle.getInt("ID");
		pageNum = bundle.getInt("PageNum");
		apkName = bundle.getString("SoftAPKname");
		softName = bundle.getString("SoftName");
		packName = bundle.getString("SoftPackName");

		imageLoader = new ImageLoader2(activity);
		detailView = new AppTaskDetailView(activity);
		detailView.getAppNameView().setText(softName);
		detailView.getRewardView().setText(bundle.getString("SoftScore"));
		detailView.getSizeView().setText(bundle.getString("SoftSize") + "MB");
		imageLoader.displayImage(bundle.getString("SoftImg"), detailView.getIconView());
		detailView.getDownloadButton().setOnClickListener(this);
		detailView.getScreenshotOne().setOnClickListener(this);
		detailView.getScreenshotTwo().setOnClickListener(this);
		detailView.getMoreButton().setOnClickListener(this);
		updateButton();
		loadDetail();
		return detailView;
	}

	private String apkPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/JYDownLoad/" + apkName + ".apk";
	}

	private void updateButton() {
		if (TaskHelper.isPackageInstalled(activity, packName))
			detailView.getDownloadButton().setText("打开");
		else if (TaskHelper.fileExists(apkPath()))
			detailView.getDownloadButton().setText("安装");
	}

	private void loadDetail() {
		SignInRequest request = new SignInRequest(activity);
		OfferHttp.post(((UrlProvider) new ApiBuilder(request).build()).buildUrl(),
				request.buildParams(softId, pageNum), new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						downUrl = response.optString("downurl");
						detailView.getIntroWebView().loadDataWithBaseURL(null,
								response.optString("addesc"), "text/html", "utf-8", null);
						JSONArray imgs = response.optJSONArray("imglist");
						for (int i = 0; imgs != null && i < imgs.length(); i++)
							imageUrls.add(imgs.optString(i));
						if (imageUrls.size() > 0)
							imageLoader.displayImage(imageUrls.get(0), detailView.getScreenshotOne());
						if (imageUrls.size() > 1)
							imageLoader.displayImage(imageUrls.get(1), detailView.getScreenshotTwo());
						JSONArray steps = response.optJSONArray("steps");
						for (int i = 0; steps != null && i < steps.length(); i++) {
							TextView step = new TextView(activity);
							step.setText((i + 1) + "." + steps.optString(i));
							detailView.getStepsLayout().addView(step);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						Toast.makeText(activity, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1118482:
			if (TaskHelper.isPackageInstalled(activity, packName)) {
				Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packName);
				if (launch != null)
					activity.startActivity(launch);
				TaskHelper.submitTask(activity, softId, pageNum, apkName, softName,
						detailView.getDownloadButton());
			} else if (!TaskHelper.installApk(activity, apkPath())) {
				download();
			}
			break;
		case 1118517:
			if (imageUrls.size() > 0) {
				ImageAdapter adapter = new ImageAdapter(activity);
				adapter.setImageUrls(imageUrls);
				FlingGallery gallery = new FlingGallery(activity);
				gallery.setAdapter(adapter);
				Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.setContentView(gallery);
				dialog.show();
			}
			break;
		case 1118485:
			detailView.getIntroLayout().getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			detailView.getIntroLayout().requestLayout();
			v.setVisibility(View.GONE);
			break;
		}
	}

	private void download() {
		if (downUrl == null || downUrl.length() == 0 || progressLayout != null)
			return;
		File file = new File(apkPath());
		file.getParentFile().mkdirs();
		progressLayout = new ProgressLayout(activity);
		detailView.addView(progressLayout, 1);
		detailView.getDownloadButton().setText("下载中");
		new HttpClient2().get(downUrl, new FileAsyncHttpResponseHandler(file) {
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				if (totalSize > 0) {
					int percent = (int) (bytesWritten * 100 / totalSize);
					progressLayout.getProgressBar().setProgress(percent);
					progressLayout.getTextView().setText(percent + "%");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				detailView.removeView(progressLayout);
				progressLayout = null;
				detailView.getDownloadButton().setText("安装");
				TaskHelper.showNotification(activity, softName, 1);
				TaskHelper.installApk(activity, file.getAbsolutePath());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				detailView.removeView(progressLayout);
				progressLayout = null;
				detailView.getDownloadButton().setText("免费下载");
				Toast.makeText(activity, "下载失败,请稍后再试!", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
