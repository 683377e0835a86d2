/*
 * Builds a blue title bar in code: a back arrow on the left with a divider after it, a centred
 * title, and on the right a points line above a subtitle line with a divider to their left. Fixed
 * view ids link the children through RelativeLayout rules. A tap on the arrow reaches the
 * overridable onBackClicked through BackClickListener. The points and subtitle texts start empty
 * and are public for the owner to fill.
 */
package com.eldatia.wall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.wall.util.DensityUtils;

public class TopLayout extends RelativeLayout {

    public TextView pointsView;
    public TextView subtitleView;
    public TextView titleView;
    private Context context;

    public TopLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once per instance.
        this(context, null);
    }

    public TopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // 主体主体部分
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.parseColor("#157efb"));
        // 返回图标
        LayoutParams imageBottnParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageBottnParam.setMargins(10, 5, 0, 5);
        BackView backView = new BackView(context);
        // The divider's RIGHT_OF rule below refers to this id.
        backView.setId(300000);
        // In this 40x30 dp box, BackView's chevron spans from 16 dp to 25 dp across.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context,
                30));
        layoutParams1.setMargins(DensityUtils.dpToPx(context, 0),
                DensityUtils.dpToPx(context, 5), 0,
                DensityUtils.dpToPx(context, 10));
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        backView.setLayoutParams(layoutParams1);
        backView.setOnClickListener(new BackClickListener(this));
        this.addView(backView);
        // 中间竖线
        VerticalLineView line1 = new VerticalLineView(context);
        // The width is 10 raw pixels, so VerticalLineView's line at x = 5 sits in its middle.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                10, DensityUtils.dpToPx(context, 30));
        layoutParams4.addRule(RelativeLayout.RIGHT_OF, 300000);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.leftMargin = DensityUtils.dpToPx(context, 0);
        line1.setLayoutParams(layoutParams4);
        this.addView(line1);
        // title
        LayoutParams param = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, independently of the sibling views.
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setLayoutParams(param);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // The default title text means "get points for free".
        titleView.setText("免费获取积分");
        this.addView(titleView);
        // 右边当前兑换币种

        LayoutParams afterParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        afterParam.setMargins(0, DensityUtils.dpToPx(context, 5),
                DensityUtils.dpToPx(context, 10), 0);
        // Top-right, 5 dp from the top and 10 dp from the right edge; its id anchors the subtitle
        // and the right-hand divider.
        afterParam.addRule(ALIGN_PARENT_RIGHT);

        pointsView = new TextView(context);
        pointsView.setId(300002);
        // Gives the view 22 dp of width even while its text is empty, so the divider placed left
        // of it stays off the right edge.
        pointsView.setMinWidth(DensityUtils.dpToPx(context, 22));
        pointsView.setTextColor(Color.WHITE);
        pointsView.setLayoutParams(afterParam);
        pointsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        pointsView.setGravity(Gravity.RIGHT);
        pointsView.setText("");
        this.addView(pointsView);
        // 右边当前客户端
        LayoutParams brandParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 18));
        brandParam.setMargins(0, DensityUtils.dpToPx(context, 0),
                DensityUtils.dpToPx(context, 10), 0);
        // Placed under the points view and also flush right, with a fixed height of 18 dp.
        brandParam.addRule(BELOW, 300002);
        brandParam.addRule(ALIGN_PARENT_RIGHT);

        subtitleView = new TextView(context);
        subtitleView.setId(300001);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setLayoutParams(brandParam);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleView.setText("");
        this.addView(subtitleView);
        // 右边竖线
        VerticalLineView line2 = new VerticalLineView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context, 12),
                DensityUtils.dpToPx(context, 30));
        // Anchored to the left of the points view and centred vertically in the bar.
        layoutParams2.addRule(RelativeLayout.LEFT_OF, 300002);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        line2.setLayoutParams(layoutParams2);
        this.addView(line2);
    }

    /**
     * Empty hook called by BackClickListener; subclasses such as BrowserTopLayout override it to
     * act on the back arrow.
     */
    public void onBackClicked() {
    }
}
