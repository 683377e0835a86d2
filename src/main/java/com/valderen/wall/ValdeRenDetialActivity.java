/*
 * Shows a full-screen detail card for one ad app passed in through the Intent: icon, title,
 * metadata, instructions and a bottom button row whose label follows the install and download
 * state. onCreate reads the extras, computes screen-derived sizes into fields and sizeMap, and
 * creates the long-lived containers once. initDetailView then builds fresh child views, assembles
 * the tree and sets the button label; it runs again on a configuration change. Sibling views are
 * placed with RelativeLayout rules keyed on fixed numeric ids, so changing an id means changing
 * every rule that refers to it. The activity is DownloadService's callback target between onCreate
 * and onDestroy, and a background thread posts the decoded ad image to a Handler.
 */
package com.valderen.wall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.bean.DownloadInfo;
import com.valderen.wall.interfaces.DownloadCallbacks;
import com.valderen.wall.ui.StateDrawables;
import com.valderen.wall.ui.TopBarView;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.DownloadService;
import com.valderen.wall.utils.WallTheme;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ValdeRenDetialActivity extends Activity implements DownloadCallbacks {
	/**
	 * Opaque ARGB fills: the grey goes on the rounded centerLayout card and the white on the text
	 * blocks inside it.
	 */
	private static final int PARENT_BG_COLOR = 0xffdbdbdb;
	private static final int DETIAL_TEXT_BG_COLOR = 0xffffffff;

	private ScrollView scrollView2;
	private RelativeLayout centerLayout = null;
	private RelativeLayout secondLayout;

	private TextView applyDetailTitle;
	private TextView applyContent;
	private TextView applyDetailtv;
	private TextView applyDetailtv2;

	private LinearLayout buttonLayout;

	private Button downloadButton;
	private Button seeOtherButton;
	private TextView title;
	private TextView coinText;
	/**
	 * Pixel widths of the two bottom buttons and the coin label's left margin. getLayoutSize
	 * recomputes them per orientation before createTwoButton and createLotteryTextView read them.
	 */
	private int seeWidth = 0;
	private int downWidth = 0;
	private int tempOffset = 0;

	private RelativeLayout parentLayout = null;
	ImageView icon = null;
	String packageName;
	private ImageView lineImg;
	/**
	 * Stays 2 when the Intent has no sdkType extra. Value 2 selects the coin-name wording, the
	 * coin-amount label beside the main button and the earn label. Any other value selects fixed
	 * wording, a centred single button and the floating coin badge.
	 */
	private int sdkType = 2;
	AdBean adsBean;
	ApplyAdBean applyAdBean;
	/**
	 * Accent for the title, the coin amount and the braced instruction runs, except when
	 * WallTheme.theme is 5. Replaced by the bgcolor extra when that extra is present.
	 */
	public int backGroundColor = 0xffff4a00;
	/**
	 * Static, so a height found by getStatusBarHeight is cached for every instance in the process;
	 * zero means it was not found yet or the lookup failed.
	 */
	private static int statusBarHeight = 0;
	/**
	 * Keys are screenWidth, screenHeight, frameWidth and frameHeight. The builders unbox these
	 * values, so getLayoutSize must run before them; otherwise get() returns null and unboxing
	 * throws.
	 */
	private HashMap<String, Integer> sizeMap = new HashMap<String, Integer>();
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int frameWidth = 0;
	private int frameHeight = 0;
	private float screenDensity;

	/**
	 * Adds an image button with a transparent backing at the top right of the given layout, sized
	 * to one twelfth of the shorter screen side; a 1080 x 1920 screen gives a 90 px square.
	 */
	private void addCloseBtn(RelativeLayout relativeLayout2) {
		Button closeButton = new Button(this);

		setPading(closeButton, 10, 10, 10, 10);

		closeButton.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		closeButton.setId(20002);
		BitmapDrawable img = new BitmapDrawable(getClass()
				.getResourceAsStream("/com/valderen/wall/assets/close_btn.png"));
		closeButton.setClickable(true);
		closeButton.setBackgroundDrawable(img);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) (sizeMap.get("screenWidth") < sizeMap
						.get("screenHeight") ? sizeMap.get("screenWidth")
						: sizeMap.get("screenHeight")) / 12,
				(int) (sizeMap.get("screenWidth") < sizeMap
						.get("screenHeight") ? sizeMap.get("screenWidth")
						: sizeMap.get("screenHeight")) / 12);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 20001);
		// The cast applies to the rounded icon height before the integer divide by three, then
		// screenHeight / 96 is subtracted. At density 3 on a 1920 px tall screen: 228 / 3 - 20 =
		// 56 px.
		layoutParams.topMargin = (int) (76 * this.screenDensity + 0.5f) / 3
				- screenHeight / 96;
		closeButton.setOnClickListener(new BackClickListener(this));
		relativeLayout2.addView(closeButton, layoutParams);

	}

	/**
	 * Clears every container first, because the containers from initView survive a rebuild and
	 * adding a view that still has a parent throws IllegalStateException. Resulting tree:
	 * parentLayout, scrollView2, secondLayout, then centerLayout and the icon.
	 */
	private void addView() {
		centerLayout.removeAllViews();
		parentLayout.removeAllViews();
		secondLayout.removeAllViews();
		scrollView2.removeAllViews();

		LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				sizeMap.get("frameWidth"), LayoutParams.WRAP_CONTENT);
		scrollViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		secondLayout.setId(10036);
		secondLayout.setLayoutParams(scrollViewParams);

		// centerLayout is fourteen sixteenths of the screen width, e.g. (1080 / 16) * 14 = 67 * 14
		// = 938 px. Its 30 dp top margin means the 76 dp icon, also at the top of secondLayout,
		// overlaps its upper edge by about 46 dp.
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(screenWidth / 16) * 14, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int) (12 * screenDensity + 0.5f);
		layoutParams.topMargin = (int) (30 * screenDensity + 0.5f);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		LayoutParams scrollViewParams2 = new RelativeLayout.LayoutParams(
				sizeMap.get("frameWidth"), LayoutParams.WRAP_CONTENT);
		scrollViewParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setId(10027);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// Card width is frameWidth less a ninth, e.g. 1012 - 1012 / 9 = 1012 - 112 = 900 px. The
		// text blocks and the button row use the same width.
		LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				sizeMap.get("frameWidth") - sizeMap.get("frameWidth") / 9,
				LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams2);

		layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 10020 is the title's id, so the card sits under the title; applyDetailTitle in turn
		// aligns on this card's id 10027.
		layoutParams2.addRule(RelativeLayout.BELOW, 10020);
		linearLayout.setBackgroundDrawable(this.getColorDrawable(8,
				DETIAL_TEXT_BG_COLOR));
		// Vertical order inside the card: metadata, separator line, then detail text.
		linearLayout.addView(applyContent);
		linearLayout.addView(lineImg);
		linearLayout.addView(applyDetailtv2);
		centerLayout.addView(title);
		centerLayout.addView(linearLayout);
		centerLayout.addView(applyDetailTitle);
		centerLayout.addView(applyDetailtv);
		centerLayout.addView(buttonLayout);
		secondLayout.addView(centerLayout, layoutParams);
		secondLayout.addView(icon);
		scrollView2.setLayoutParams(scrollViewParams2);
		scrollView2.fullScroll(ScrollView.FOCUS_DOWN);
		scrollView2.setFadingEdgeLength(0);
		scrollView2.setVerticalScrollBarEnabled(false);
		scrollView2.setHorizontalScrollBarEnabled(false);
		scrollView2.addView(secondLayout);
		parentLayout.addView(scrollView2);
	}

	/**
	 * Fills the detail block from the bean's detail string with <br/> tags removed. In landscape
	 * the text collapses to one ellipsized line, and the label is joined without a newline. If the
	 * bean is null or the detail is empty, the view is still created and laid out, but with no
	 * text.
	 */
	private void createAppInstructionContent() {

		applyDetailtv2 = new TextView(this);
		applyDetailtv2.setId(10024);
		// Vertical padding is getMinScreenSide / 120, which setPading then treats as dp.
		setPading(applyDetailtv2, 12, AdUtils.getMinScreenSide(this) / 120, 6,
				AdUtils.getMinScreenSide(this) / 120);

		applyDetailtv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(this) - 1);
		applyDetailtv2.setTextColor(Color.BLACK);
		if (adsBean != null && !"".equals(adsBean.getDetail())) {
			applyDetailtv2.setText("详情：\n"
					+ adsBean.getDetail().replace("<br/>", ""));
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				applyDetailtv2.setEllipsize(TextUtils.TruncateAt.END);
				applyDetailtv2.setSingleLine(true);
				applyDetailtv2.setText("详情：" + adsBean.getDetail()
						.replace("<br/>", ""));
			}

		}
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				sizeMap.get("frameWidth") - sizeMap.get("frameWidth") / 9,
				LayoutParams.WRAP_CONTENT);
		applyDetailtv2.setLayoutParams(layoutParams);
	}

	/**
	 * The title is red under theme 5 and the accent color otherwise. It is laid out 48 dp below id
	 * 10019, which is the icon's id.
	 */
	private void createAppNameTextView() {
		title = new TextView(this);
		title.setId(10020);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(this));
		setPading(title, 2, 0, 2, 5);
		if (WallTheme.theme == 5) {
			title.setTextColor(Color.RED);
		} else {
			title.setTextColor(backGroundColor);
		}
		if (adsBean != null && adsBean.getTitle() != null) {
			title.setText(adsBean.getTitle());
		}

		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams.topMargin = (int) (48 * screenDensity + 0.5f);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, 10019);
		title.setLayoutParams(layoutParams);
	}

	/**
	 * Builds the metadata block: author on the first line, falling back to a placeholder when null
	 * or empty; size, version and category on the second. Those three are concatenated as-is, so a
	 * null getter prints as the text null.
	 */
	private void createAuthorTextView() {
		applyContent = new TextView(this);
		applyContent.setId(10021);
		applyContent.setTextColor(Color.BLACK);

		applyContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(this) - 1);

		setPading(applyContent, 12, AdUtils.getMinScreenSide(this) / 120, 6,
				AdUtils.getMinScreenSide(this) / 120);

		applyContent.setBackgroundDrawable(this.getColorDrawable(8,
				DETIAL_TEXT_BG_COLOR));
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				sizeMap.get("frameWidth") - sizeMap.get("frameWidth") / 9,
				LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int) (4 * screenDensity + 0.5f);
		applyContent.setLayoutParams(layoutParams);
		if (adsBean != null) {

			String authorString = adsBean.getAuthor();
			if ((authorString == null) || "".equals(authorString)) {
				authorString = "不详";
			}
			applyContent.setText("作者：" + authorString + "\n" + "大小："
					+ adsBean.getSize() + "  " + "版本：" + adsBean.getVersion()
					+ "  " + "类型：" + adsBean.getCategory());
		}
	}

	/**
	 * Heading above the instruction block. With sdkType 2 it uses the bean's coin name; otherwise
	 * it uses a fixed currency word. adsBean is read without a null check; onCreate returns before
	 * this point when getIntentData has finished the activity.
	 */
	private void createDetailsIntroduceTitle() {

		applyDetailTitle = new TextView(this);
		applyDetailTitle.setId(10022);
		applyDetailTitle.setTextColor(Color.BLACK);
		applyDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(this) - 1);
		if (sdkType == 2) {
			applyDetailTitle.setText("如何获取" + adsBean.getCoinName() + "?");
		} else {
			applyDetailTitle.setText("如何获取彩币?");
		}

		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int) (4 * screenDensity + 0.5f);
		layoutParams.leftMargin = (int) (3 * screenDensity + 0.5f);
		// Aligned left with the card id 10027 and placed below it, with a 3 dp indent.
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10027);
		layoutParams.addRule(RelativeLayout.BELOW, 10027);
		applyDetailTitle.setLayoutParams(layoutParams);
	}

	/**
	 * 76 dp square icon, centred horizontally, e.g. 76 * 1.5 + 0.5 = 114.5, truncated to 114 px.
	 * No bitmap is set in this method.
	 */
	private void createIconImaeView() {
		icon = new ImageView(this);
		icon.setId(10019);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) (76 * screenDensity + 0.5f),
				(int) (76 * screenDensity + 0.5f));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		icon.setLayoutParams(layoutParams);
	}

	/**
	 * Coin badge on an asset background, 90 by 30 dp, tempOffset from the left and 56 dp down. It
	 * is INVISIBLE rather than GONE when the ad gives no coins or the package is installed.
	 * setStatueForApp attaches it only when sdkType is not 2.
	 */
	private void createLotteryTextView() {
		coinText = new TextView(this);
		coinText.setId(10033);
		coinText.setTextColor(0xFFFFFFFF);
		coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		coinText.setGravity(Gravity.CENTER);
		setPading(coinText, 10, 2, 10, 8);
		coinText.setBackgroundDrawable(TopBarView.loadAsset(this,
				"lotteryLabel.png"));

		LayoutParams coinTextParams = new RelativeLayout.LayoutParams(
				(int) (90 * screenDensity + 0.5f),
				(int) (30 * screenDensity + 0.5f));
		coinTextParams.leftMargin = tempOffset;
		coinTextParams.topMargin = (int) (56 * screenDensity + 0.5f);
		coinText.setLayoutParams(coinTextParams);

		if (adsBean.getCoins() == 0
				|| AdUtils.isPackageInstalled(this, packageName)) {
			coinText.setVisibility(View.INVISIBLE);
		} else {
			coinText.setText("送" + AdUtils.formatCount(adsBean.getCoins())
					+ "彩币");
		}

	}

	/**
	 * Turns <br/> into newlines and drops each tab-tab-newline run. The text then goes to
	 * AdUtils.colorBracedText with a pattern that matches a brace pair and captures its contents
	 * as group 1, plus the highlight color: red under theme 5, otherwise the accent.
	 */
	private void createPointInstructionContent() {
		applyDetailtv = new TextView(this);
		applyDetailtv.setId(10023);
		applyDetailtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				AdUtils.getTextSize(this) - 1);
		applyDetailtv.setTextColor(Color.BLACK);
		setPading(applyDetailtv, 12, AdUtils.getMinScreenSide(this) / 120, 6,
				AdUtils.getMinScreenSide(this) / 120);
		applyDetailtv.setBackgroundDrawable(this.getColorDrawable(8,
				DETIAL_TEXT_BG_COLOR));
		String pointString = adsBean.getInstructions().replace("<br/>", "\n")
				.replace("\t\t\n", "");
		if (WallTheme.theme == 5) {
			applyDetailtv.setText(AdUtils.colorBracedText(pointString,
					"\\{([^\\}]*)\\}", Color.RED));
		} else {
			applyDetailtv.setText(AdUtils.colorBracedText(pointString,
					"\\{([^\\}]*)\\}", backGroundColor));
		}
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				sizeMap.get("frameWidth") - sizeMap.get("frameWidth") / 9,
				LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int) (6 * screenDensity + 0.5f);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, 10022);
		layoutParams.topMargin = (int) (6 * screenDensity + 0.5f);
		applyDetailtv.setLayoutParams(layoutParams);
	}

	/**
	 * Builds the bottom row. Outside theme 5 both buttons get three-state backgrounds from
	 * StateDrawables; under theme 5 only the download button does. With sdkType 2 the left button
	 * becomes a non-clickable label, seeWidth wide. Otherwise it is never added, and the row
	 * centres the lone download button, downWidth wide.
	 */
	private void createTwoButton() {
		buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				sizeMap.get("frameWidth") - sizeMap.get("frameWidth") / 9,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, 10023);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = (int) (18 * screenDensity + 0.5f);
		setPading(buttonLayout, 0, 0, 0, 20);
		buttonLayout.setLayoutParams(layoutParams);

		seeOtherButton = new Button(this);
		seeOtherButton.setText("看看其他");
		seeOtherButton.setOnClickListener(new CloseClickListener(this));
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these text sizes are in dp.
		seeOtherButton.setTextSize(1, 16.0f);
		downloadButton = new Button(this);

		downloadButton.setTextSize(1, 16.0f);
		if (WallTheme.theme == 5) {
			downloadButton.setTextColor(Color.RED);
			Drawable[] drawables = new Drawable[3];
			drawables[0] = getColorDrawable(8, WallTheme.accentAltColor);
			drawables[1] = getColorDrawable(8, WallTheme.accentColor);
			drawables[2] = getColorDrawable(8, WallTheme.accentColor);
			downloadButton.setBackgroundDrawable(new StateDrawables(this)
					.createStateDrawable(drawables));
		} else {
			downloadButton.setTextColor(Color.WHITE);
			Drawable[] drawables = new Drawable[3];
			drawables[0] = getColorDrawable(8, WallTheme.accentColor);
			drawables[1] = getColorDrawable(8, WallTheme.accentAltColor);
			drawables[2] = getColorDrawable(8, WallTheme.accentAltColor);
			Drawable[] drawables1 = new Drawable[3];
			drawables1[0] = getColorDrawable(8, WallTheme.accentColor);
			drawables1[1] = getColorDrawable(8, WallTheme.accentAltColor);
			drawables1[2] = getColorDrawable(8, WallTheme.accentAltColor);
			seeOtherButton.setBackgroundDrawable(new StateDrawables(this)
					.createStateDrawable(drawables));
			downloadButton.setBackgroundDrawable(new StateDrawables(this)
					.createStateDrawable(drawables1));
		}
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		downloadButton.setGravity(Gravity.CENTER);
		seeOtherButton.setGravity(Gravity.CENTER);
		seeOtherButton.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams linearLayout2params = new LinearLayout.LayoutParams(
				seeWidth, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams linearLayout3params = new LinearLayout.LayoutParams(
				downWidth, LayoutParams.WRAP_CONTENT);

		// 8 dp on each side of the gap between the two buttons.
		linearLayout2params.rightMargin = (int) (8 * this.screenDensity + 0.5f);
		linearLayout3params.leftMargin = (int) (8 * this.screenDensity + 0.5f);
		if (sdkType == 2) {
			downloadButton.setTextSize(1, 15.0f);
			seeOtherButton.setBackgroundDrawable(null);
			seeOtherButton.setClickable(false);
			// INVISIBLE keeps the label's width in the LinearLayout, so the download button does
			// not shift left.
			if (adsBean.getCoins() == 0
					|| AdUtils.isPackageInstalled(this, packageName)) {
				seeOtherButton.setVisibility(View.INVISIBLE);
			} else {
				seeOtherButton.setSingleLine();
				seeOtherButton.setEllipsize(TextUtils.TruncateAt.END);
				CharSequence charSequence = AdUtils.formatCount(adsBean
						.getCoins()) + " " + adsBean.getCoinName();

				seeOtherButton.setText(charSequence);
			}
			seeOtherButton.setTextSize(1, AdUtils.getTextSize(this) + 3);
			if (WallTheme.theme == 5) {
				seeOtherButton.setTextColor(Color.RED);
			} else {
				seeOtherButton.setTextColor(backGroundColor);
			}
			Drawable drawable = getRessDrawable("gold_big.png");
			// setCompoundDrawables draws at the drawable's own bounds, so the bounds must be set
			// first; here they are 30 dp square.
			drawable.setBounds(0, 0, (int) (30 * screenDensity + 0.5f),
					(int) (30 * screenDensity + 0.5f));
			seeOtherButton.setCompoundDrawables(drawable, null, null, null);
		}
		if (sdkType == 2) {
			buttonLayout.addView(seeOtherButton, linearLayout2params);
		} else {
			buttonLayout.setGravity(Gravity.CENTER);
		}
		buttonLayout.addView(downloadButton, linearLayout3params);

	}

	/**
	 * Full-width separator 2 px high, drawn from a bundled image asset.
	 */
	private void createVirtualLineView() {

		lineImg = new ImageView(this);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 2);
		lineImg.setLayoutParams(layoutParams);

		lineImg.setBackgroundDrawable(getRessDrawable("xuxian.png"));
	}

	/**
	 * Reads sdkType, both serialized beans and an optional bgcolor. If either bean is missing, the
	 * method finishes the activity and returns before packageName is set. Spaces are stripped from
	 * the package name, and that stripped form is what the installed and downloading checks
	 * receive.
	 */
	private void getIntentData() {
		Intent localIntent = getIntent();
		this.sdkType = localIntent.getIntExtra("sdkType", 2);

		adsBean = (AdBean) localIntent.getSerializableExtra("adsBean");
		applyAdBean = (ApplyAdBean) localIntent
				.getSerializableExtra("applyAdBean");
		if (adsBean == null || applyAdBean == null) {
			finish();
			return;
		}
		packageName = adsBean.getPackageName().replace(" ", "");
		backGroundColor = localIntent.getIntExtra("bgcolor", backGroundColor);

	}

	/**
	 * Portrait 1080 x 1920 at density 3 gives frameWidth 16200 / 16 = 1012, tempOffset 270 * 12 /
	 * 185 = 17, then 17 + 1 - 1 = 17, seeWidth 54 << 3 = 432 and downWidth 54 * 7 = 378. Landscape
	 * 1920 x 1080 gives frameWidth 9600 / 7 = 1371, seeWidth 576, downWidth 480 and tempOffset 0.
	 */
	private void getLayoutSize() {
		int[] screenInfos = AdUtils.getScreenSize(this);

		screenWidth = screenInfos[0];
		screenHeight = screenInfos[1];

		frameWidth = screenWidth * 15 / 16;
		if (screenWidth > screenHeight) {
			frameWidth = screenWidth * 5 / 7;

			seeWidth = screenWidth / 20 * 6;
			downWidth = screenWidth / 20 * 5;
			tempOffset = (int) (0 * screenDensity + 0.5f);
		} else {
			tempOffset = screenWidth / 4 * 12 / 185;
			if (screenDensity > 2) {
				tempOffset = tempOffset + screenWidth / 720 - 1;
			} else {
				tempOffset = tempOffset - screenWidth / 720 - 1;
			}

			seeWidth = screenWidth / 20 << 3;
			downWidth = screenWidth / 20 * 7;
		}
		screenWidth = screenWidth;

		// For example 1920 - 67 * 7 - statusBarHeight = 1451 - statusBarHeight. On the first call
		// from onCreate, statusBarHeight is still zero unless an earlier instance cached it,
		// because initView sets it afterwards.
		frameHeight = screenHeight - (screenWidth / 16) * 7 - statusBarHeight;

		sizeMap.put("screenWidth", screenWidth);
		sizeMap.put("screenHeight", screenHeight);
		sizeMap.put("frameWidth", frameWidth);
		sizeMap.put("frameHeight", frameHeight);
	}

	/**
	 * Finds the platform's internal status_bar_height dimension id by reflection on
	 * com.android.internal.R$dimen, then resolves it to pixels through the context's resources.
	 * Any exception is printed and the cached value is kept, so the result can be 0. A non-zero
	 * cached value returns at once on later calls.
	 */
	private int getStatusBarHeight(Context context) {

		if (statusBarHeight != 0) {
			return statusBarHeight;
		}
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Each create method assigns a field that addView then inserts. setStatueForApp needs the
	 * buttons and a populated secondLayout, so it runs last. On a configuration change this builds
	 * fresh children into the same containers.
	 */
	private void initDetailView() {

		createIconImaeView();
		createLotteryTextView();
		createAppNameTextView();
		createAuthorTextView();
		createDetailsIntroduceTitle();
		createVirtualLineView();
		createAppInstructionContent();
		createPointInstructionContent();
		createTwoButton();
		addView();
		setStatueForApp();
	}

	/**
	 * Creates the long-lived containers once. parentLayout becomes the content view, with a
	 * translucent dark fill; centerLayout gets id 20001 and a grey card with a 15 px corner
	 * radius.
	 */
	private void initView() {
		statusBarHeight = this.getStatusBarHeight(this);
		parentLayout = new RelativeLayout(this);
		parentLayout.setBackgroundColor(0xaa444444);
		centerLayout = new RelativeLayout(this);
		secondLayout = new RelativeLayout(this);
		scrollView2 = new ScrollView(this);
		centerLayout.setId(20001);
		centerLayout.setBackgroundDrawable(getColorDrawable(15, PARENT_BG_COLOR));
	}

	/**
	 * Picks the main button label by priority: installed gives the open label. Otherwise, an
	 * active download for this package gives the downloading label, and then a complete downloaded
	 * APK gives the install label. Failing those, sdkType 2 gives the use label for coin-less ads
	 * or the earn label, and any other sdkType gives the download label.
	 */
	private void setStatueForApp() {
		if (sdkType != 2) {
			secondLayout.addView(coinText);
		}

		// Added after centerLayout and the icon, so the close button draws above them.
		addCloseBtn(secondLayout);
		if (AdUtils.isPackageInstalled(this, packageName)) {
			this.downloadButton.setText("打开应用");
			if (adsBean != null && adsBean.getCoins() == 0) {
				this.seeOtherButton.setVisibility(View.INVISIBLE);
			}
		} else {
			if (isHasAppDownLoading(packageName)) {
				downloadButton.setText("正在下载");
			} else {
				if (!isHasAppDownLoading(packageName)
						&& AdUtils.hasDownloadedApk(adsBean.getApkUrl())
						&& AdUtils.isApkComplete(this, adsBean.getApkUrl())) {

					if (adsBean != null && adsBean.getCoins() == 0) {
						this.seeOtherButton.setVisibility(View.INVISIBLE);
					}
					downloadButton.setText("立即安装");
				} else {
					if (sdkType == 2) {
						if (adsBean != null && adsBean.getCoins() == 0) {
							this.seeOtherButton.setVisibility(View.INVISIBLE);
							downloadButton.setText("立即使用");
						} else {
							downloadButton.setText("立即赚取");
						}
					} else {
						downloadButton.setText("立即下载");
					}
				}
			}
		}
	}

	/**
	 * roundRadius goes straight to GradientDrawable.setCornerRadius, which takes pixels, so 8 is
	 * the same pixel radius at every density.
	 */
	public Drawable getColorDrawable(int roundRadius, int color) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		gradientDrawable.setCornerRadius(roundRadius);
		return gradientDrawable;
	}

	/**
	 * Decodes an image bundled on the class path under the assets package; the name must include
	 * its extension.
	 */
	public BitmapDrawable getRessDrawable(String drawableUrl) {
		BitmapDrawable img = new BitmapDrawable(getClass()
				.getResourceAsStream("/com/valderen/wall/assets/" + drawableUrl));
		return img;
	}

	/**
	 * Scans the values of the shared DownloadService.notifyPath array and returns true at the
	 * first entry whose package name equals the argument exactly. A null or empty array gives
	 * false.
	 */
	public boolean isHasAppDownLoading(String packagename) {
		SparseArray<DownloadInfo> array = DownloadService.notifyPath;
		if (array == null || array.size() <= 0) {
			return false;
		} else {
			for (int i = 0; i < array.size(); i++) {
				DownloadInfo info = array.valueAt(i);
				if (info.getPackageName().equals(packagename)) {

					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Recomputes the sizes and rebuilds every child for the new configuration. screenDensity and
	 * the cached statusBarHeight are kept, and the image loader is not restarted here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getLayoutSize();
		initDetailView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		screenDensity = AdUtils.getDensity(this);
		getIntentData();
		// getIntentData may have called finish(); returning here skips the layout code that
		// dereferences adsBean.
		if (isFinishing())
			return;
		getLayoutSize();
		initView();
		initDetailView();
		setContentView(parentLayout);
		DownloadService.setDownloadCallbacks(this);// onDestroy unregisters it
		// The loader thread posts its decoded bitmap to handler, which was created along with this
		// activity instance.
		new ImageLoadThread(adsBean, handler).start();
	};

	@Override
	protected void onDestroy() {
		DownloadService.unregisterDownloadCallbacks();
		super.onDestroy();
	}

	/**
	 * Restores the label used before a download, matching the final fallback in setStatueForApp,
	 * without re-checking the coin count.
	 */
	@Override
	public void onDownloadFailed(String packagename) {
		if (downloadButton != null) {
			if (sdkType == 2) {
				downloadButton.setText("立即赚取");
			} else {
				downloadButton.setText("立即下载");
			}

		}
	}

	@Override
	public void onDownloadStart(String packagename) {
		if (downloadButton != null) {
			downloadButton.setText("正在下载");
		}
	}

	/**
	 * Shows the install label and hides the coin button only when AdUtils.isApkComplete accepts
	 * the file for the bean's APK URL.
	 */
	@Override
	public void onDownloadSuccess(String packagename) {
		if (downloadButton != null
				&& AdUtils.isApkComplete(this, adsBean.getApkUrl())) {
			downloadButton.setText("立即安装");
			seeOtherButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Progress is ignored, so the label keeps the downloading text until success or failure.
	 */
	@Override
	public void onDownloading(String packagename, int percent) {
	}

	/**
	 * Converts each dp argument to pixels as dp * density + 0.5f, truncated, which rounds half up
	 * for non-negative values; 10 dp at density 1.5 gives 15.5, truncated to 15.
	 */
	public void setPading(View view, int leftDip, int topDip, int rightDip,
			int bottomDip) {
		view.setPadding((int) (leftDip * this.screenDensity + 0.5f),
				(int) (topDip * this.screenDensity + 0.5f),
				(int) (rightDip * this.screenDensity + 0.5f),
				(int) (bottomDip * this.screenDensity + 0.5f));
	}

	/**
	 * 异步获取广告详细的图片信息，
	 */
	private Handler handler = new IconHandler(this);

	/**
	 * Loads the ad image off the main thread. The body runs only when the bean is present and host
	 * plus path is not empty. It decodes the stream from AdUtils.loadCachedStream, called with 60,
	 * then sends a Message whose obj is the bitmap; BitmapFactory returns null if decoding fails.
	 */
	final class ImageLoadThread extends Thread {

		private AdBean adsBean = null;
		private Handler messageHandler = null;

		public ImageLoadThread(AdBean adsBean, Handler messageHandler) {
			this.adsBean = adsBean;
			this.messageHandler = messageHandler;
		}

		@Override
		public final void run() {
			if (adsBean != null
					&& !"".equals(adsBean.getImageHost()
							+ adsBean.getImagePath())) {
				Bitmap bitmap = BitmapFactory.decodeStream(AdUtils
						.loadCachedStream(
								ValdeRenDetialActivity.this,
								adsBean.getImageHost() + adsBean.getImagePath(),
								60));
				Message message = new Message();
				message.obj = bitmap;
				messageHandler.sendMessage(message);
				super.run();
			}
		}
	}

}
