/*
 * Runnable that carries the context and both ad beans from the install receiver and, when posted,
 * sends one APP_DOWNLOADING report through ValdeRenView with no extra arguments.
 */
package com.valderen.wall.receiver;

import android.content.Context;

import com.valderen.wall.ValdeRenView;
import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.utils.DownloadService;

/***
 * 安装成功后延迟上报
 */
final class DelayedReportTask implements Runnable {
	private final Context context;
	private final AdBean bean;
	private final ApplyAdBean applyBean;

	DelayedReportTask(final Context context, final AdBean bean,
			final ApplyAdBean applyBean) {
		this.context = context;
		this.bean = bean;
		this.applyBean = applyBean;
	}

	@Override
	public void run() {
		ValdeRenView.reportAppDownload(context, DownloadService.APP_DOWNLOADING, bean, applyBean, null, null);
	}
}
