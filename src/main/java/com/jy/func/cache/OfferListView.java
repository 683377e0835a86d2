package com.jy.func.cache;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * 应用列表:底部"查看更多"(MoreFooterView)兼作加载、空列表和网络错误的提示
 */
public final class OfferListView extends ListView {

	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private MoreFooterView footer;
	private RefreshListener refreshListener;
	private boolean pullLoadEnable;

	public OfferListView(Context context) {
		super(context);
		footer = new MoreFooterView(context);
		addFooterView(footer, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/** 点击"查看更多"加载更多 */
	public void setup() {
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable && refreshListener != null) {
					setStatus(3);
					refreshListener.onLoadMore();
				}
			}
		});
	}

	/** 0 无任务, 1 无签到, 2 网络错误, 3 正在加载 */
	public void setStatus(int status) {
		footer.getLoadingBar().setVisibility(status == 3 ? View.VISIBLE : View.INVISIBLE);
		switch (status) {
		case 0:
			footer.getMoreText().setText("暂无任务");
			break;
		case 1:
			footer.getMoreText().setText("暂无签到");
			break;
		case 2:
			footer.getMoreText().setText("网络异常,请稍后再试");
			break;
		case 3:
			footer.getMoreText().setText("正在加载");
			break;
		}
	}

	public void stopRefresh() {
		footer.getLoadingBar().setVisibility(View.INVISIBLE);
		footer.getMoreText().setText("查看更多");
	}
}
