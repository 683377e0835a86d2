/*
 * Builds the points-wall list row in code and returns it for WallItem to bind. The row is a
 * RelativeLayout with a pressed-state background, a 55dp icon at the left and a 60dp points box at
 * the right. To the right of the icon sit a name line, a title line below it and a rule line below
 * that; the last two are held between the icon and the points box. Children are linked only
 * through fixed ids, which WallItem also uses for lookups, so an id changed here must change there
 * too.
 */
package com.telreto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class WallItemFactory {

	public static final int ICON_WIDTH = 55;
	public static final int ICON_HEIGHT = 55;
	public static final int BTN_WIDTH = 60;
	public static final int BTN_HEIGHT = 32;
	public static final int DEFAULT_MARGIN = 10;
	public static final int DEFAULT_TEXT_SIZE = 12;
	public static final int MEDIUM_TEXT_SIZE = 14;

	public static View getWallItem(Context context) {
		RelativeLayout rootItem = createRootLayout(context);
		addIcon(context, rootItem);
		addPointsView(context, rootItem);
		addNameView(context, rootItem);
		addTitleView(context, rootItem);
		addRuleView(context, rootItem);
		return rootItem;
	}

	private static RelativeLayout createRootLayout(Context context) {
		RelativeLayout rootItem = new RelativeLayout(context);
		rootItem.setPadding(0, 0, 0, 0);
		rootItem.setBackgroundDrawable(getItemBgDrawable());
		return rootItem;
	}

	private static Drawable getItemBgDrawable() {
		StateListDrawable drawable = new StateListDrawable();
		// Alpha 48 of 255 darkens the row by about a fifth while it is pressed.
		Drawable pressed = new ColorDrawable(Color.argb(48, 0, 0, 0));
		Drawable nomal = new ColorDrawable(Color.WHITE);
		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		// StateListDrawable uses the first matching state set, and an empty set matches every
		// state. This default therefore has to be added last, or the pressed colour would never
		// show.
		drawable.addState(new int[] {}, nomal);
		return drawable;
	}

	private static void addIcon(Context context, RelativeLayout rootItem) {
		ImageView icon = new ImageView(context);
		icon.setId(141972500);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dipToPx(context, ICON_WIDTH),
				dipToPx(context, ICON_HEIGHT));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(dipToPx(context, 5), dipToPx(context, 5), dipToPx(context, 5), dipToPx(context, 5));
		rootItem.addView(icon, params);
	}

	private static void addNameView(Context context, RelativeLayout rootItem) {
		TextView name = new TextView(context);
		name.setEllipsize(TextUtils.TruncateAt.END);
		// Long names are cut to one line about six ems wide and end with an ellipsis.
		name.setMaxEms(6);
		name.setSingleLine(true);
		name.setId(141972501);
		name.setTextSize(18.0F);
		name.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = dipToPx(context, DEFAULT_MARGIN);
		name.setSingleLine();
		params.addRule(RelativeLayout.RIGHT_OF, 141972500);
		rootItem.addView(name, params);
	}

	private static void addTitleView(Context context, RelativeLayout rootItem) {
		TextView title = new TextView(context);
		title.setTextSize(DEFAULT_TEXT_SIZE);
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setSingleLine(true);
		title.setId(141972502);
		title.setPadding(0, dipToPx(context, 2), 0, dipToPx(context, 2));
		title.setTextColor(Color.parseColor("#666666"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		title.setSingleLine();
		params.leftMargin = dipToPx(context, DEFAULT_MARGIN);
		params.addRule(RelativeLayout.BELOW, 141972501);
		params.addRule(RelativeLayout.RIGHT_OF, 141972500);
		// LEFT_OF the points box keeps long text from running under it; the rule line uses the
		// same rule.
		params.addRule(RelativeLayout.LEFT_OF, 141972504);
		rootItem.addView(title, params);
	}

	private static void addRuleView(Context context, RelativeLayout rootItem) {
		TextView rule = new TextView(context);
		rule.setTextSize(DEFAULT_TEXT_SIZE);
		rule.setEllipsize(TextUtils.TruncateAt.END);
		rule.setSingleLine(true);
		rule.setId(141972503);
		rule.setPadding(0, dipToPx(context, 2), 0, dipToPx(context, 2));
		rule.setTextColor(Color.parseColor("#E80000"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = dipToPx(context, DEFAULT_MARGIN);
		params.addRule(RelativeLayout.BELOW, 141972502);
		params.addRule(RelativeLayout.RIGHT_OF, 141972500);
		params.addRule(RelativeLayout.LEFT_OF, 141972504);
		rootItem.addView(rule, params);
	}

	private static void addPointsView(Context context, RelativeLayout rootItem) {
		TextView Point = new TextView(context);
		// Multi-line and centred so the points text can wrap inside the fixed box. The red
		// background is only a default, which WallItem replaces on every bind.
		Point.setFocusable(false);
		Point.setSingleLine(false);
		Point.setGravity(Gravity.CENTER);
		Point.setTextSize(MEDIUM_TEXT_SIZE);
		Point.setId(141972504);
		Point.setTextColor(Color.WHITE);
		Point.setBackgroundColor(Color.RED);
		// Height is ICON_HEIGHT plus 10, that is 65dp, which makes the box taller than the 55dp
		// icon.
		LayoutParams params = new LayoutParams(dipToPx(context, BTN_WIDTH), dipToPx(context, ICON_HEIGHT + 10));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		rootItem.addView(Point, params);

	}

	public static int dipToPx(Context context, int dip) {
		// Queries the display metrics on every call instead of caching the density. For example,
		// 55dp at density 3.0 gives 165 px, and 5dp at 1.5 gives 7.5, rounded to 8.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int px = Math.round(dip * density);
		return px;
	}
}
