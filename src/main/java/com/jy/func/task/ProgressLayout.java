/*
 * Builds a vertical row with a horizontal progress bar above a right-aligned text line, and
 * exposes both views through getters. The constructor creates and adds the bar first, so the bar
 * sits above the text.
 */
package com.jy.func.task;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ProgressLayout extends LinearLayout{
	private ProgressBar progressBar;
	private TextView textView;
	
	public final ProgressBar getProgressBar() {
		return this.progressBar;
	}
	
	public final TextView getTextView() {
		return this.textView;
	}
	
	private void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	
	private void setTextView(TextView textView) {
		this.textView = textView;
	}
	
	public ProgressLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
		// children.
		setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
	    // 5dp is converted to pixels for the screen density and applied only to the left and
	    // right.
	    int padding = DensityUtil.dp2px(getContext(), 5.0F);
	    setPadding(padding, 0, padding, 0);
	    setProgressBar(createProgressBar());
	    addView(getProgressBar());
	    setTextView(createTextView());
	    addView(getTextView());
	}

	private ProgressBar createProgressBar(){
	    // The horizontal style attribute gives a determinate bar instead of the default spinner.
	    ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
	    new LinearLayout.LayoutParams(-1, -2);
	    return progressBar;
	}
	
	private TextView createTextView(){
	    TextView textView = new TextView(getContext());
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
	    textView.setLayoutParams(layoutParams);
	    // Gravity 5 is RIGHT, which aligns the text to the end of the row.
	    textView.setGravity(5);
	    return textView;
    }

}
