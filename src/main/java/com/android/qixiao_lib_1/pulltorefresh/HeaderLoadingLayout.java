package com.android.qixiao_lib_1.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qixiao_lib_1.R;

/**
 * 下拉刷新的头布局：提示文字和上次更新时间
 */
public class HeaderLoadingLayout extends LinearLayout implements ILoadingLayout {

	private static final int CONTENT_HEIGHT_DP = 60;
	private final TextView hintView;
	private final TextView timeView;
	private State state = State.NONE;

	public HeaderLoadingLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		hintView = new TextView(context);
		timeView = new TextView(context);
		addView(hintView);
		addView(timeView);
		setState(State.RESET);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		timeView.setText(label);
	}

	@Override
	public void setState(State state) {
		this.state = state;
		switch (state) {
		case RELEASE_TO_REFRESH:
			hintView.setText(R.string.pull_to_refresh_release);
			break;
		case REFRESHING:
			hintView.setText(R.string.pull_to_refresh_refreshing);
			break;
		default:
			hintView.setText(R.string.pull_to_refresh_pull);
			break;
		}
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public int getContentSize() {
		return (int) (CONTENT_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onPull(float scaleOfLayout) {
	}
}
