/*
 * Handles a tap on an ad row. If the ad's package is installed, it launches that app and reports
 * the open through ValdeRenView.reportAppDownload with code 4. Otherwise it reports a click, but
 * only when the ad at the stored position is non-null and the adapter holds an ApplyAdBean. The
 * activity and ApplyAdBean are read from the owning adapter at click time, not when the listener
 * is built.
 */
package com.valderen.wall.ui;

import android.view.View;

import com.valderen.wall.ValdeRenView;
import com.valderen.wall.bean.AdBean;
import com.valderen.wall.utils.AdUtils;

import java.util.List;

final class AdClickListener implements View.OnClickListener {

	private final String packageName;
	/**
	 * Same list object the adapter bound from, indexed by position at click time.
	 */
	private final List ads;
	private final int position;

	AdClickListener(AdListAdapter adapter, String packageName, final List ads,
			final int position) {
		this.adapter = adapter;
		this.packageName = packageName;
		this.ads = ads;
		this.position = position;
	}

	private AdListAdapter adapter;

	@Override
	public final void onClick(View v) {
		// 判断应用是否安装
		boolean bool_isInstallled = AdUtils.isPackageInstalled(adapter.activity,
				packageName);
		if (bool_isInstallled) {
			// 启动应用
			AdUtils.launchApp(adapter.activity, packageName);
			// 打开应用就上报啦
			ValdeRenView.reportAppDownload(adapter.activity, 4,
					(AdBean) ads.get(position),adapter.applyAdBean,null,null);
		} else {
			// A null ad or a missing ApplyAdBean means the tap does nothing for an uninstalled
			// app.
			if (ads.get(position) != null) {
				if (adapter.applyAdBean != null) {// 上报应用被点击
					ValdeRenView
							.reportClick(adapter.activity, (AdBean) ads
									.get(position), adapter.applyAdBean,null,null);
				}
			}
		}
	}
}
