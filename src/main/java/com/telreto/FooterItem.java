package com.telreto;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部"加载更多"
 */
public class FooterItem {

	public static View getInstace(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout footer = new LinearLayout(context);
		footer.setId(141972517);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, Math.round(10 * density), 0, Math.round(10 * density));
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		ProgressBar progress = new ProgressBar(context);
		progress.setId(141972518);
		int size = Math.round(20 * density);
		footer.addView(progress, new LinearLayout.LayoutParams(size, size));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		text.setTextColor(Color.GRAY);
		text.setPadding(Math.round(5 * density), 0, 0, 0);
		footer.addView(text);
		return footer;
	}
}
