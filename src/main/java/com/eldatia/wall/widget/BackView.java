/*
 * Draws a white left-pointing chevron as two 3 px lines that meet 16 dp from the left edge and are
 * scaled to the view's size.
 */
package com.eldatia.wall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldatia.wall.util.DensityUtils;

/**
 * 功能:返回按钮View.<br/>
 */
@SuppressLint("DrawAllocation")
public class BackView extends View {

	public BackView(Context context) {
		super(context);
	}

	public BackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = this.getHeight();
		int width = this.getWidth();
		Paint mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(3);
		mPaint.setAntiAlias(true);
		// 上面那根线
		int x1 = width / 2 + DensityUtils.dpToPx(this.getContext(), 5);
		int y1 = DensityUtils.dpToPx(this.getContext(), 8);
		int x2 = DensityUtils.dpToPx(this.getContext(), 16);
		// The two lines overlap by 2 px at the tip (height/2+1 and height/2-1), closing the point;
		// at 2 px per dp, an 80x60 px view draws (50,16)-(32,31) and (32,29)-(50,44).
		int y2 = height / 2 + 1;
		canvas.drawLine(x1, y1, x2, y2, mPaint);
		// 下面那根线
		int x3 = x2;
		int y3 = height / 2 - 1;
		int x4 = x1;
		int y4 = height - y1;
		canvas.drawLine(x3, y3, x4, y4, mPaint);
	}
}
