/*
 * Builds a screen of a title bar over a list, sized from the display and coloured from WallTheme.
 * The constructor reads the display metrics and then assembles a vertical layout. At the top is a
 * bar with a back area that finishes the Activity, a centred title and a hidden coin counter.
 * Below it is a ListView whose footer holds a label and buttons opening the help and feedback
 * pages. Views get fixed ids so that setGoldVisible and setFreeText can find them later. The
 * context must be an Activity.
 */
package com.valderen.wall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.WallTheme;

public final class TopBarView extends LinearLayout
{
	/**
	 * Static, so the short side computed by the first instance is reused by every later one, even
	 * after a rotation.
	 */
	private static int minScreenSide = 0;
	private int screenWidth = 320;
	private int screenHeight = 480;
	private float screenDensity;
	public Context context;
	private int sdkType = 2;

	/**
	 * sdkType 2 leaves the title empty; other values show a fixed title.
	 */
	public TopBarView(Context ctx, String sid, boolean isAppWall, int widthAdjust, int sdkType) {
		super(ctx);
		
		this.context = ctx;
		this.sdkType = sdkType;
		WindowManager wm = ((Activity)context).getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;

		AdUtils.getScreenWidth(ctx);
		AdUtils.getScreenWidth(ctx);
		// 整体布局
		this.setBackgroundColor(WallTheme.backgroundColor);
		LinearLayout headLayout = new LinearLayout(context);
		LayoutParams headLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headLayout.setOrientation(LinearLayout.VERTICAL);
		headLayout.setLayoutParams(headLayoutParams);
		
		// 标题
		RelativeLayout titleLayout = new RelativeLayout(context);
		LayoutParams titleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, (int) getShortSide() / 7);
		titleLayout.setLayoutParams(titleLayoutParams);


		// 返回布局
		ImageView backIcon = new ImageView(context);
		backIcon.setId(10032);
		LinearLayout backLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				screenWidth / 5, LayoutParams.MATCH_PARENT);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// Integer division runs first: at width 1080 the icon is 1080/40*3 = 81 by 54 pixels, with
		// a 27-pixel left margin.
		LayoutParams iconlayout = new LayoutParams(screenWidth/40 * 3, screenWidth/20);
		iconlayout.setMargins(screenWidth/40, 0, 0, 0);
		backLayout.setGravity(Gravity.CENTER_VERTICAL);
		backLayout.setLayoutParams(backLayoutParams);
		backLayout.addView(backIcon, iconlayout);
		backLayout.setOnClickListener(new CloseClickListener(this));

		// 标题
		TextView titleText = new TextView(context);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setPadding(0, (int) (getShortSide() / 36), 0,
				(int) (getShortSide() / 36));
		titleText.setId(10038);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		titleText.setGravity(Gravity.CENTER);
		titleText.setLayoutParams(titleTextParams);
		titleText.setTypeface(null, Typeface.BOLD);
		titleText.setSingleLine(true);
		if(this.sdkType == 2)
			titleText.setText("");
		else 
			titleText.setText("彩票墙");

		// 金币获取界面
		LinearLayout coinlayout = new LinearLayout(context);
		coinlayout.setId(10049);
		coinlayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams coinlayoutparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		coinlayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		coinlayoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
		coinlayoutparams.rightMargin = screenWidth / 40;
		coinlayout.setLayoutParams(coinlayoutparams);
		coinlayout.setGravity(Gravity.CENTER);

		// 金币获取界面上图像
		ImageView coinimage = new ImageView(context);
		LinearLayout.LayoutParams coinimagelayoutparams = new LinearLayout.LayoutParams(
				(int) (20 * screenDensity + 0.5f), (int) (20 * screenDensity + 0.5f));
		coinimage.setLayoutParams(coinimagelayoutparams);
		// gold.png must be present, since its bitmap size is read next. It is scaled to a
		// screenWidth/10 square, 108 pixels at width 1080, then shown as the background of the 20
		// dp image view.
		Bitmap adbitmap = loadAsset(context, "gold.png").getBitmap();
		final int newWidth = screenWidth / 10;
		final int newHeight = screenWidth / 10;
		final int width = adbitmap.getWidth();
		final int height = adbitmap.getHeight();
		Matrix matrix = new Matrix();
		final float scaleWidth = (float) newWidth / width;
		final float scaleHeight = (float) newHeight / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(adbitmap, 0, 0, width, height,
				matrix, true);
		coinimage.setBackgroundDrawable(new BitmapDrawable(bitmap));

		// 金币获取界面上的金币数
		TextView coincount = new TextView(context);
		coincount.setId(10010);
		RelativeLayout.LayoutParams coincountlayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		coincount.setGravity(Gravity.CENTER);
		coincountlayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		coincountlayoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
		coincount.setText("0");
		coincount.setLayoutParams(coincountlayoutparams);

		// Hidden until setGoldVisible(true); INVISIBLE keeps its space in the bar.
		coinlayout.setVisibility(View.INVISIBLE);
		coinlayout.addView(coinimage);
		coinlayout.addView(coincount);

		ListView listView = new ListView(context);

		RelativeLayout footer = new RelativeLayout(context);
		footer.setBackgroundColor(WallTheme.panelColor);
		AbsListView.LayoutParams footerLayoutParams = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, (int) getShortSide() / 9);
		footer.setPadding((int) getShortSide() / 60,
				(int) getShortSide() / 180, 0, 0);
		footer.setLayoutParams(footerLayoutParams);
		TextView ad = new TextView(context);
		ad.setText("酷 告");
		ad.getPaint().setFakeBoldText(true);
		ad.setGravity(Gravity.CENTER_VERTICAL);
		ad.setPadding((int) getShortSide() / 80, 0, 0, 0);
		Button tutorial = new Button(context);
		Button feedback = new Button(context);
		tutorial.setText("帮助中心");
		feedback.setText("用户反馈");

		tutorial.setBackgroundDrawable(null);
		feedback.setBackgroundDrawable(null);
		tutorial.setId(10047);
		feedback.setId(10048);
		tutorial.setTextColor(WallTheme.footerTextColor);
		feedback.setTextColor(WallTheme.footerTextColor);

		ad.setTextColor(WallTheme.footerTextColor);

		// The buttons are two units smaller, and the label two units larger, than the size
		// AdUtils.getTextSize gives.
		tutorial.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(context) - 2);
		feedback.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(context) - 2);
		ad.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(context) + 2);
		RelativeLayout.LayoutParams adlayout = new RelativeLayout.LayoutParams(
				(int) getShortSide() / 3, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams tutoriallayout = new RelativeLayout.LayoutParams(
				(int) getShortSide() / 3, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams feedbacklayout = new RelativeLayout.LayoutParams(
				(int) getShortSide() / 3, LayoutParams.WRAP_CONTENT);

		// Denser screens get a smaller top margin. With a 1080 short side, the margin is 1080/56 =
		// 19 pixels at density 2 or more, and 1080/40 = 27 otherwise.
		adlayout.topMargin = AdUtils.getDensity(context) >= 2 ? (int) getShortSide() / 56
				: (int) getShortSide() / 40;
		adlayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The ids place the label at the left, aligned with the feedback button's top. The
		// feedback button sits at the right and the help button just left of it, and each is a
		// third of the short side wide.
		adlayout.addRule(RelativeLayout.ALIGN_TOP, 10048);

		tutoriallayout.addRule(RelativeLayout.LEFT_OF, 10048);
		feedbacklayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		Drawable bears1 = loadAsset(context, "help_icon.png");
		// setCompoundDrawables draws with the drawable's own bounds, so they are set first;
		// without them the icons would have no size.
		bears1.setBounds(0, 0, (int) (22 * screenDensity + 0.5f), (int) (22 * screenDensity + 0.5f));

		tutorial.setCompoundDrawables(bears1, null, null, null);

		Drawable bears2 = loadAsset(context, "fankui_icon.png");
		bears2.setBounds(0, 0, (int) (20 * screenDensity + 0.5f), (int) (20 * screenDensity + 0.5f));

		feedback.setCompoundDrawables(bears2, null, null, null);
		footer.addView(ad, adlayout);
		footer.addView(tutorial, tutoriallayout);
		footer.addView(feedback, feedbacklayout);

		tutorial.setOnClickListener(new HelpClickListener(this));
		feedback.setOnClickListener(new FeedbackClickListener(this));
		
		listView.addFooterView(footer);
		listView.setId(10014);
		// A zero cache colour hint stops the list painting a solid colour behind rows while
		// scrolling. The divider is a 1-pixel grey line.
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);

		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listLayoutParams.addRule(RelativeLayout.ABOVE, 10029);
		GradientDrawable g = new GradientDrawable();
		g.setColor(0xff999999);
		g.setCornerRadius(0f);
		listView.setDivider(g);
		listView.setDividerHeight(1);
		listView.setLayoutParams(listLayoutParams);
		
		// Theme 5 uses the theme's panel and title colours with black title text and a red coin
		// count. Every other theme uses white backgrounds and white text on WallTheme.color.
		if (WallTheme.themeId == 5) {
			headLayout.setBackgroundColor(WallTheme.panelColor);
			titleLayout.setBackgroundColor(WallTheme.titleBarColor);
			backIcon.setImageDrawable(loadAsset(context, "red_back_icon.png"));
			coincount.setTextColor(Color.RED);
			listView.setBackgroundColor(WallTheme.panelColor);
			titleText.setTextColor(Color.BLACK);
		} else {
			headLayout.setBackgroundColor(Color.WHITE);
			titleLayout.setBackgroundColor(WallTheme.color);
			backIcon.setImageDrawable(loadAsset(context, "back.png"));
			listView.setBackgroundColor(Color.WHITE);
			coincount.setTextColor(Color.WHITE);
			titleText.setTextColor(Color.WHITE);
		}

		titleLayout.addView(backLayout);
		titleLayout.addView(titleText);
		titleLayout.addView(coinlayout);

		headLayout.addView(titleLayout);
		headLayout.addView(listView);

		addView(headLayout);
	}
		
	/**
	 * Reads the image as a Java resource from the classpath package folder, not from Android
	 * assets; a name that is not found yields no bitmap.
	 */
	public static BitmapDrawable loadAsset(Context con, String asset) {
		return new BitmapDrawable(con.getClass().getResourceAsStream("/com/valderen/wall/assets/" + asset));
	}

	// 屏幕短边，首次计算后缓存
	private int getShortSide() {
		// The side is cached in the static field on the first call; zero marks it as not yet
		// computed.
		if (minScreenSide == 0) {
			int numPixels;
			numPixels = this.screenWidth > this.screenHeight ? this.screenHeight : this.screenWidth;
			this.screenWidth = numPixels;
			minScreenSide = numPixels;
			return minScreenSide;
		} else {
			return minScreenSide;
		}
	}

	/**
	 * Toggles the coin counter found by its id, and does nothing if it is not in this view.
	 */
	public final void setGoldVisible(boolean show) {
		final LinearLayout coinLayout = (LinearLayout) findViewById(10049);
		if (coinLayout != null) {
			coinLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * A null text is ignored. The title gets the text appended to a fixed prefix, and a view with
	 * id 10039 gets it inside a fixed message; each is updated only if found.
	 */
	public final void setFreeText(String text) {
		if (text != null) {
			TextView title = (TextView) findViewById(10038);
			TextView btFree = (TextView) findViewById(10039);
			if (title != null)
				title.setText("免费获取" + text);
			if (btFree != null)
				btFree.setText("热门推荐（免费使用，不奖励" + text + "）");
		}
	}
}
