package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralvatro.offer.sdk.download.AdServerClient;
import com.ralvatro.offer.sdk.widget.DetailInfo;
import com.ralvatro.offer.sdk.widget.Messages;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.List;

/**
 * 广告详情 (extras: wallInfo, wallInfos, adType)
 */
public class DetailActivity extends Activity {

	FrameLayout root;
	DetailScrollView detailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getIntent().getExtras();
		final WallInfo wallInfo = extras.getParcelable("wallInfo");
		final List wallInfos = extras.getParcelableArrayList("wallInfos");
		final int adType = extras.getInt("adType");
		root = new FrameLayout(this);
		root.addView(new LoadingView(this, adType));
		setContentView(root);
		new Thread(new Runnable() {
			public void run() {
				final DetailInfo detailInfo = AdServerClient.fetchAdDetail(DetailActivity.this, wallInfo.id, wallInfo.ad_type);
				runOnUiThread(new Runnable() {
					public void run() {
						showDetail(wallInfos, wallInfo, detailInfo, adType);
					}
				});
			}
		}).start();
	}

	void showDetail(List wallInfos, WallInfo wallInfo, DetailInfo detailInfo, int adType) {
		if (isFinishing()) {
			return;
		}
		if (detailInfo == null) {
			Toast.makeText(this, Messages.requestFailed, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		root.removeAllViews();
		detailView = new DetailScrollView(this, wallInfos, wallInfo, detailInfo, detailInfo.detail_images, adType);
		root.addView(detailView);
		root.addView(detailView.createDownloadButton());
	}
}
