package com.android.qixiao_lib_1.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.android.qixiao_lib_1.pulltorefresh.ILoadingLayout.State;

/**
 * 下拉刷新的基类：头布局在上，可刷新的视图在下。视图在顶部时向下拖动露出头布局，
 * 拖过头布局高度后松手即刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 拖动距离与头布局露出高度之比 */
	private static final float OFFSET_RADIO = 2.0f;

	private final HeaderLoadingLayout headerLayout;
	private final T refreshableView;
	private OnRefreshListener<T> refreshListener;
	private boolean pullLoadEnabled = true;
	private final int touchSlop;
	private float lastY = -1;
	private boolean dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new HeaderLoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的视图是否已在顶部 */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	public void onPullDownRefreshComplete() {
		headerLayout.setState(State.RESET);
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - lastY > touchSlop && isReadyForPullDown() && headerLayout.getState() != State.REFRESHING) {
				lastY = ev.getY();
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (headerLayout.getState() == State.REFRESHING || !isReadyForPullDown()) {
				return false;
			}
			pullHeader(ev.getY() - lastY);
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (headerLayout.getState() == State.RELEASE_TO_REFRESH) {
				headerLayout.setState(State.REFRESHING);
				setHeaderHeight(headerLayout.getContentSize());
				if (refreshListener != null) {
					refreshListener.onPullDownToRefresh(this);
				}
			} else if (headerLayout.getState() != State.REFRESHING) {
				onPullDownRefreshComplete();
			}
			return true;
		default:
			return false;
		}
	}

	private void pullHeader(float delta) {
		int height = Math.max(0, headerLayout.getLayoutParams().height + (int) (delta / OFFSET_RADIO));
		setHeaderHeight(height);
		int contentSize = headerLayout.getContentSize();
		headerLayout.onPull((float) height / contentSize);
		headerLayout.setState(height > contentSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
		params.height = height;
		headerLayout.setLayoutParams(params);
	}
}
