package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向翻页的截图浏览, 松手后停在最近的一页
 */
public class GalleryView extends HorizontalScrollView {

	private final LinearLayout pages;
	private int pageCount;
	private int currentPage;
	private OnPageSelectedListener listener;

	public GalleryView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		pages = new LinearLayout(context);
		pages.setOrientation(LinearLayout.HORIZONTAL);
		addView(pages);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setAdapter(DetailAdapter adapter) {
		pages.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			pages.addView(adapter.getView(i, null, pages));
		}
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(w, h));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			int page = Math.round((float) getScrollX() / getWidth());
			showPage(Math.max(0, Math.min(page, pageCount - 1)));
		}
		return handled;
	}

	private void showPage(int page) {
		smoothScrollTo(page * getWidth(), 0);
		if (page != currentPage) {
			currentPage = page;
			if (listener != null) {
				listener.onPageSelected(pages.getChildAt(page), page);
			}
		}
	}
}
