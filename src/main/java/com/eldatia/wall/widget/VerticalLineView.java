/*
 * Draws a 1 px darker-blue vertical line at a fixed 5 px from the left, running from 1 px below
 * the top to 1 px above the bottom; TopLayout uses it for its two dividers.
 */
package com.eldatia.wall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VerticalLineView extends View {

	public VerticalLineView(Context context) {
		super(context);
	}

	public VerticalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();

		Paint mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#0f5ebf"));
		mPaint.setStrokeWidth(1);
		mPaint.setAntiAlias(true);
		int x = 5;
		int y1 = 1;
		canvas.drawLine(x, y1, x, height - 1, mPaint);
	}
}
