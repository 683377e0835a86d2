/*
 * Builds, entirely in code, a full-screen white detail page for an install-and-try reward task,
 * and hands its changeable parts to callers through getters. The constructor assembles the tree
 * from top to bottom. First comes a header row with a masked icon, a name/reward/size column and a
 * download button. Then comes a scroll view holding a bordered task box, a two-image screenshot
 * strip and a fixed-height introduction block with a web view and a bottom button. Eleven fields
 * hold the views that change per task, and each getter returns one of them. Several private
 * builders make the same pieces separately and overwrite those fields as they go, so the builder
 * that ran last decides what a getter returns.
 */
package com.jy.func;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.DensityUtil;

/**
 * Vertical LinearLayout root. Inside this class an unqualified LayoutParams means
 * LinearLayout.LayoutParams, inherited from the superclass, which is why header params built that
 * way can go straight to this.addView.
 */
public final class AppTaskDetailView extends LinearLayout {
	
	/**
	 * Icon image inside the 65dp frame. It sits beneath the mask image, so any drawable set on it
	 * is shown under that mask.
	 */
	private ImageView iconView;
	private TextView appNameView;
	/**
	 * Red reward amount view; the yellow label in front of it is not kept, so only the amount can
	 * be changed later.
	 */
	private TextView rewardView;
	private TextView sizeView;
	/**
	 * Right-aligned header button; the constructor sets it with tag 1118482.
	 */
	private Button downloadButton;
	/**
	 * First of the two screenshot images; both images carry the same tag, so only these two fields
	 * tell them apart.
	 */
	private ImageView screenshotOne;
	private ImageView screenshotTwo;
	/**
	 * Introduction web view; nothing in this class loads a page into it or changes its settings.
	 */
	private WebView introWebView;
	/**
	 * Full-width bar pinned to the bottom of the introduction block, drawn over the web view where
	 * they overlap.
	 */
	private Button moreButton;
	/**
	 * The only section container kept in a field; it is the fixed 120dp introduction block.
	 */
	private RelativeLayout introLayout;
	/**
	 * Empty vertical container inside the task box; whatever is added to it lands between the grey
	 * rule and the warning note.
	 */
	private LinearLayout stepsLayout;

	/**
	 * Builds the whole tree in one pass and assigns all eleven fields, so each getter returns a
	 * non-null view once construction ends. Children are added in display order, so reordering the
	 * addView calls reorders the screen. Inside the RelativeLayouts and the icon FrameLayout, the
	 * order also decides which view draws on top. Like any Android view it has to be created on
	 * the UI thread, and the WebView in particular needs that.
	 */
	public AppTaskDetailView(Context context) {
		super(context);
		// Vertical, so the header row stacks above the scroll view, which is added last and takes
		// what height is left.
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Plain white behind the header; the scroll view sets the same white for its own area.
		this.setBackgroundColor(Color.rgb(255, 255, 255));
		RelativeLayout toptitMian = new RelativeLayout(getContext());
		LayoutParams toptitMianParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This 11dp left inset matches the download button's 11dp right margin, giving the header
		// equal insets on both sides.
		toptitMianParams.leftMargin = DensityUtil.dpToPx(getContext(), 11); //左边距
		toptitMianParams.topMargin = DensityUtil.dpToPx(getContext(), 12); //上边距
		toptitMian.setLayoutParams(toptitMianParams);
		FrameLayout iconFrame = new FrameLayout(getContext());
		// Fixed 65dp square. The icon and the mask both fill it, so changing these two numbers
		// rescales both together.
		RelativeLayout.LayoutParams iconFrameParams = new RelativeLayout.LayoutParams(
				(int) DensityUtil.dpToPx(getContext(), 65), //宽
				(int) DensityUtil.dpToPx(getContext(), 65)); //高
		iconFrameParams.leftMargin = (int) DensityUtil.dpToPx(getContext(), 3); //左边距
		iconFrameParams.topMargin = (int) DensityUtil.dpToPx(getContext(), 1); //上边距
		// The info column finds this frame through the RIGHT_OF 10003 rule. The id must stay on
		// this frame and be unique inside the header; if it is missing, the rule has no anchor and
		// the column is placed at the left edge over the icon.
		iconFrame.setId(10003);
		iconFrame.setLayoutParams(iconFrameParams);
		ImageView iconImage = new ImageView(getContext());
		// -1 is MATCH_PARENT, so the icon fills the whole frame. FIT_XY then stretches any image
		// set on it to that square, ignoring its aspect ratio.
		RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(
				-1, -1);
		iconImage.setLayoutParams(iconImageParams);
		iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Starting icon loaded by file name from assets; getIconView lets another drawable replace
		// it.
		iconImage.setImageDrawable(AssetImageLoader.getDrawable(getContext(),
				"jy_default_icon.png"));		
		this.iconView=iconImage;
		iconFrame.addView(iconView);
		// Added as the frame's second child, so FrameLayout draws it over the icon at full frame
		// size; if it were added first, the icon would hide it.
		ImageView iconMask = new ImageView(getContext());
		RelativeLayout.LayoutParams iconMaskParams = new RelativeLayout.LayoutParams(
				-1, -1);
		iconMask.setLayoutParams(iconMaskParams);
		iconMask.setScaleType(ImageView.ScaleType.FIT_XY);
		iconMask.setImageDrawable(AssetImageLoader.getDrawable(getContext(),
				"jy_icon_mask.png"));
		iconFrame.addView(iconMask);

		toptitMian.addView(iconFrame);
		// Text column holding three stacked rows: name, reward and size.
		LinearLayout linear_style_4 = new LinearLayout(getContext());
		RelativeLayout.LayoutParams linear_style_4_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear_style_4_Params.leftMargin = DensityUtil.dpToPx(getContext(), 7); //左边距
		// Places the column just right of the icon frame, 7dp away, through the frame's id. It has
		// no rule relating it to the download button, which is aligned to the parent's right edge
		// on its own.
		linear_style_4_Params.addRule(RelativeLayout.RIGHT_OF, 10003);
		linear_style_4.setLayoutParams(linear_style_4_Params);
		linear_style_4.setOrientation(LinearLayout.VERTICAL);
		TextView tv_appName = new TextView(getContext());
		RelativeLayout.LayoutParams tv_appName_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_appName_Params.topMargin = DensityUtil.dpToPx(getContext(), 2); //上边距
		tv_appName.setLayoutParams(tv_appName_Params);
		// The name view starts with this fixed text, which getAppNameView can change. Plain
		// setTextSize calls like the next one are in sp, so these sizes follow the user's
		// font-scale setting.
		tv_appName.setText("小米"); //【App Name】
		tv_appName.setTextSize(17);
		this.appNameView=tv_appName;
		linear_style_4.addView(appNameView);
		// Horizontal row: a fixed label, then the reward amount right after it on the same line.
		LinearLayout linear_award = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_awardParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear_awardParams.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
		linear_award.setLayoutParams(linear_awardParams);
		linear_award.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv_text = new TextView(getContext());
		RelativeLayout.LayoutParams tv_text_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_text.setLayoutParams(tv_text_Params);
		// The label reads roughly "install and try to receive", in the yellow set just below, and
		// stays fixed.
		tv_text.setText("安装试玩送");
		tv_text.setTextSize(14);
		tv_text.setTextColor(Color.rgb(253, 196, 16));
		linear_award.addView(tv_text);
		TextView tv_award_text = new TextView(getContext());
		RelativeLayout.LayoutParams tv_award_text_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_award_text.setLayoutParams(tv_award_text_Params);
		// Starting reward text; it can be changed through getRewardView while the label in front
		// of it stays as is.
		tv_award_text.setText("1000趣币");//【奖励】
		tv_award_text.setTextSize(14);
		tv_award_text.setTextColor(Color.rgb(255, 0, 0));
		this.rewardView=tv_award_text;
		linear_award.addView(rewardView);
		
        linear_style_4.addView(linear_award);
		// The size row mirrors the reward row: a fixed "size:" label, then the value view kept in
		// sizeView.
		LinearLayout linear_size = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_sizeParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear_sizeParams.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
		linear_size.setLayoutParams(linear_sizeParams);
		linear_size.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv_textsize = new TextView(getContext());
		RelativeLayout.LayoutParams tv_textsizeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_textsizeParams.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
		tv_textsize.setLayoutParams(tv_textsizeParams);
		tv_textsize.setText("大小:");
		tv_textsize.setTextSize(14);
		linear_size.addView(tv_textsize);
		TextView tv_size = new TextView(getContext());
		RelativeLayout.LayoutParams tv_sizeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_sizeParams.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
		tv_size.setLayoutParams(tv_sizeParams);
		// Starting size text. It is plain text; nothing in this class parses it or formats a byte
		// count.
		tv_size.setText("1.8MB");
		tv_size.setTextSize(14);
		this.sizeView=tv_size;
		linear_size.addView(sizeView);
		linear_style_4.addView(linear_size);
		toptitMian.addView(linear_style_4);
		
		// Download button, 80x36dp, pinned to the header's right edge by ALIGN_PARENT_RIGHT. It
		// stays right-aligned however wide the text column is.
		Button button = new Button(getContext());
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				(int) DensityUtil.dpToPx(getContext(), 80), //宽
				(int) DensityUtil.dpToPx(getContext(), 36)); //高
		buttonParams.rightMargin = DensityUtil.dpToPx(getContext(), 11); //右边距
		buttonParams.topMargin = DensityUtil.dpToPx(getContext(), 16); //上边距
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		button.setLayoutParams(buttonParams);
		// A nine-patch background from assets, so the image stretches to 80x36dp without
		// distorting its marked borders.
		Drawable drawable_cls = AssetImageLoader.getNinePatchDrawable(getContext(),
				"cyz_xiazaibtn.9.png");
		button.setBackgroundDrawable(drawable_cls);
		button.setText("免费下载");
		button.setTextSize(12);
		button.setTextColor(Color.rgb(255, 255, 255));		
		// setTag boxes 1118482 into an Integer outside the small-value cache. Code that reads the
		// tag back has to compare it with equals or intValue, because == against another boxed
		// Integer of the same value is false.
		button.setTag(1118482);
		this.downloadButton =button;
		toptitMian.addView(downloadButton);

		// The header goes in first so the vertical root shows it above the scrolling area.
		this.addView(toptitMian);
		// With MATCH_PARENT height as the last child of the vertical root, the scroll view fills
		// the height left under the header. Its 10dp top margin separates the two.
		ScrollView scroll = new ScrollView(getContext());
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollParams.topMargin = DensityUtil.dpToPx(getContext(), 10); //上边距
		scroll.setLayoutParams(scrollParams);
		scroll.setBackgroundColor(Color.parseColor("#ffffff"));
		// A ScrollView accepts only one direct child. For that reason all three scrolling sections
		// go into this vertical container, which becomes that single child at the end.
		LinearLayout linear_main = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_mainParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linear_main.setLayoutParams(linear_mainParams);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		// Task box, inset 10dp from both sides; its children stack vertically in the order they
		// are added below.
		LinearLayout linear2 = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear2Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear2Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边
		linear2Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		linear2.setLayoutParams(linear2Params);
		linear2.setOrientation(LinearLayout.VERTICAL);

		// Light grey fill with a grey border, drawn through a GradientDrawable so a single
		// background gives both.
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(Color.parseColor("#f7f7f7")); // 背景色

		// The stroke width of 1 is a raw pixel count that does not pass through dpToPx. The border
		// therefore stays one physical pixel thick on every screen density, while the other sizes
		// scale.
		myGrad.setStroke(1, Color.parseColor("#cdcdcd")); // 边框色
		linear2.setBackgroundDrawable(myGrad);
		linear2.setOrientation(LinearLayout.VERTICAL);
		// A teal strip 5dp tall across the box's full width; as the first child it forms the box's
		// top edge.
		View view1 = new View(getContext());
		LinearLayout.LayoutParams View1Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 5)); //高度
		view1.setBackgroundColor(Color.parseColor("#1abc9c"));
		view1.setLayoutParams(View1Params);
		linear2.addView(view1);
		// Section title reading "task description", 19sp, indented 20dp to line up with the rule
		// below it.
		TextView tv_mission_Description = new TextView(getContext());
		LinearLayout.LayoutParams tv_mission_DescriptionParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		tv_mission_DescriptionParams.topMargin = DensityUtil.dpToPx(
				getContext(), 4);
		tv_mission_DescriptionParams.leftMargin = DensityUtil.dpToPx(
				getContext(), 20); // 水平边距
		tv_mission_Description.setLayoutParams(tv_mission_DescriptionParams);
		tv_mission_Description.setText("任务描述");
		tv_mission_Description.setTextSize(19);
		linear2.addView(tv_mission_Description);
		// Grey rule 1dp tall, inset 20dp on each side, so it starts under the title's 20dp indent.
		View viewDd = new View(getContext());
		LayoutParams ViewDdParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 1));
		ViewDdParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
		ViewDdParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		ViewDdParams.rightMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		viewDd.setBackgroundColor(Color.parseColor("#cdcdcd"));
		viewDd.setLayoutParams(ViewDdParams);
		linear2.addView(viewDd);
		// Starts empty and is kept in stepsLayout. Because it is added between the rule and the
		// warning note, anything put into it appears in that slot, one child under another, with a
		// 6dp gap above.
		LinearLayout text_line = new LinearLayout(getContext());
		LinearLayout.LayoutParams taskPresentationParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		taskPresentationParams.topMargin = DensityUtil.dpToPx(getContext(), 6);
		text_line.setLayoutParams(taskPresentationParams);
		text_line.setOrientation(LinearLayout.VERTICAL);
		this.stepsLayout=text_line;
		linear2.addView(stepsLayout);
		// Small grey note under the steps, reading "do not uninstall the app before finishing all
		// the steps above". It is not kept in a field, so it stays fixed.
		TextView tv_mustKnowHearing = new TextView(getContext());
		LinearLayout.LayoutParams mustKnowHearingParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		mustKnowHearingParams.topMargin = DensityUtil
				.dpToPx(getContext(), 10);
		mustKnowHearingParams.bottomMargin = DensityUtil.dpToPx(getContext(),
				10);
		mustKnowHearingParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		tv_mustKnowHearing.setLayoutParams(mustKnowHearingParams);
		tv_mustKnowHearing.setText("在未完成以上所有步骤前切勿卸载应用");

		tv_mustKnowHearing.setTextColor(Color.parseColor("#cdcdcd"));
		tv_mustKnowHearing.setTextSize(12);
		linear2.addView(tv_mustKnowHearing);
		linear_main.addView(linear2);
		//----------------------------------------------截图----
		LinearLayout linear_screenshot = new LinearLayout(getContext());
		// Strip fixed at 280dp on light grey. Each image has MATCH_PARENT height with 14dp top and
		// bottom margins, so each is 280 - 14 - 14 = 252dp tall.
		LinearLayout.LayoutParams linear_screenshotParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 280));
		linear_screenshotParams.topMargin = DensityUtil.dpToPx(getContext(), 10);
		linear_screenshot.setLayoutParams(linear_screenshotParams);
		linear_screenshot.setOrientation(LinearLayout.HORIZONTAL);
		linear_screenshot.setBackgroundColor(Color.parseColor("#ebebeb"));
		ImageView screenshot_img1 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img1Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		// The outer margin is the full 8dp and the inner margin half of it, and the second image
		// mirrors this. The gap between the images is then 4 + 4 = 8dp, matching each outer edge.
		// The halving is integer division, so an odd value such as 21px gives an inner margin of
		// 10px.
		int img1Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img1Top = (int) DensityUtil.dpToPx(getContext(), 14);
		screenshot_img1Params.setMargins(img1Left, img1Top, img1Left / 2, img1Top);
		// Weight 1 on both images splits the row's leftover width evenly between them. Since the
		// width is WRAP_CONTENT, each share is added on top of that image's own measured width.
		screenshot_img1Params.weight = 1;
		screenshot_img1.setLayoutParams(screenshot_img1Params);
		// FIT_XY stretches each screenshot to fill its box, whatever the image's proportions.
		screenshot_img1.setScaleType(ScaleType.FIT_XY);
		screenshot_img1.setAdjustViewBounds(true);
		// Both screenshots get tag 1118517, so the tag alone cannot tell the first from the
		// second.
		screenshot_img1.setTag(1118517);
		this.screenshotOne=screenshot_img1;
		linear_screenshot.addView(screenshotOne);
		ImageView screenshot_img2 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img2Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		int img2Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img2Top = (int) DensityUtil.dpToPx(getContext(), 14);
		screenshot_img2Params.setMargins(img2Left / 2, img2Top, img2Left, img2Top);
		screenshot_img2Params.weight = 1;
		screenshot_img2.setLayoutParams(screenshot_img2Params);
		screenshot_img2.setScaleType(ScaleType.FIT_XY);
		screenshot_img2.setAdjustViewBounds(true);
		screenshot_img2.setTag(1118517);
		this.screenshotTwo=screenshot_img2;
		linear_screenshot.addView(screenshotTwo);
		linear_main.addView(linear_screenshot);
		//---------------------------------------------简介开始---
		RelativeLayout introduce = new RelativeLayout(getContext());
		// The introduction block is fixed at 120dp whatever its text, with 10dp side insets and
		// 15dp above and below. The title, the web view and the bottom button all share that
		// height.
		LinearLayout.LayoutParams introduce_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 120)); //高度
		introduce_Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.topMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce_Params.bottomMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce.setLayoutParams(introduce_Params);		
		TextView Introduction_txt = new TextView(getContext());
		LinearLayout.LayoutParams Introduction_txtParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		Introduction_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 15);		
		Introduction_txt.setLayoutParams(Introduction_txtParams);
		// Id 10004 is the anchor for the web view's BELOW rule just after this; changing one means
		// changing the other.
		Introduction_txt.setId(10004);
		Introduction_txt.setText("简介:");
		Introduction_txt.setTextSize(16);
		introduce.addView(Introduction_txt);
		//-----------------------------简介说明---------
		WebView introduce_txt = new WebView(getContext());
		// WRAP_CONTENT in both directions, placed 2dp below the title by id. It is created empty.
		RelativeLayout.LayoutParams introduce_txtParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		introduce_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 2);
		introduce_txtParams.addRule(RelativeLayout.BELOW, 10004);
		introduce_txt.setLayoutParams(introduce_txtParams);
		this.introWebView=introduce_txt;
		introduce.addView(introWebView);
		// A full-width bar 20dp tall, pinned to the block's bottom. It is added after the web
		// view, so RelativeLayout draws it on top of the lowest 20dp of the 120dp block wherever
		// the web view reaches that far.
		Button myButton = new Button(getContext());
		RelativeLayout.LayoutParams myButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 20)); //高度
		myButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		myButton.setLayoutParams(myButtonParams);
		Drawable introduction_drawable = AssetImageLoader.getDrawable(getContext(),
				"cyz_introduction_Button.png");
		myButton.setBackgroundDrawable(introduction_drawable);
		// The tag is a boxed Integer, 1118485, different from the download button's 1118482, so
		// code reading the tag can tell the two buttons apart.
		myButton.setTag(1118485);		
		this.moreButton=myButton;
		introduce.addView(moreButton);
		// This is the only section container kept, so getIntroLayout gives access to the block and
		// its fixed 120dp height.
		this.introLayout=introduce;
		linear_main.addView(introLayout);
		// The container is attached as the scroll view's single child only after all three
		// sections are in it, and the scroll view is added to the root last.
		scroll.addView(linear_main);
		this.addView(scroll);
	}
	
	/**
	 * Builds the same header row as the constructor from the smaller builders and returns it
	 * without attaching it. As side effects it replaces iconView, appNameView, rewardView,
	 * sizeView and downloadButton with the new views. After a call, those getters point at this
	 * row, not at the views already on screen.
	 */
	private RelativeLayout createHeaderRow(){
		RelativeLayout toptitMian = new RelativeLayout(getContext());
		LayoutParams toptitMianParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		toptitMianParams.leftMargin = DensityUtil.dpToPx(getContext(), 11); //左边距
		toptitMianParams.topMargin = DensityUtil.dpToPx(getContext(), 12); //上边距
		toptitMian.setLayoutParams(toptitMianParams);
        // The icon frame and the info column must share this RelativeLayout, because the column's
        // RIGHT_OF 10003 rule looks up the frame among its siblings.
        FrameLayout iconFrame=createIconFrame();
		toptitMian.addView(iconFrame);
		LinearLayout linear_style_4 = createInfoColumn();
    	toptitMian.addView(linear_style_4);
    	Button button=createDownloadButton();
		this.downloadButton=button;
		toptitMian.addView(downloadButton);
		return toptitMian;
	}
	
	/**
	 * Same 65dp frame with the icon and mask as in the constructor. It stores the new inner icon
	 * in iconView, and it adds the mask second so the mask draws over the icon.
	 */
	private FrameLayout createIconFrame(){
		FrameLayout iconFrame = new FrameLayout(getContext());
		RelativeLayout.LayoutParams iconFrameParams = new RelativeLayout.LayoutParams(
				(int) DensityUtil.dpToPx(getContext(), 65), //宽
				(int) DensityUtil.dpToPx(getContext(), 65)); //高
		iconFrameParams.leftMargin = (int) DensityUtil.dpToPx(getContext(), 3); //左边距
		iconFrameParams.topMargin = (int) DensityUtil.dpToPx(getContext(), 1); //上边距
		iconFrame.setId(10003);
		iconFrame.setLayoutParams(iconFrameParams);		
		ImageView iconImage = new ImageView(getContext());
		RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(
				-1, -1);
		iconImage.setLayoutParams(iconImageParams);
		iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
		iconImage.setImageDrawable(AssetImageLoader.getDrawable(getContext(),
				"jy_default_icon.png"));		
		this.iconView=iconImage;
		iconFrame.addView(iconView);
		ImageView iconMask = new ImageView(getContext());
		RelativeLayout.LayoutParams iconMaskParams = new RelativeLayout.LayoutParams(
				-1, -1);
		iconMask.setLayoutParams(iconMaskParams);
		iconMask.setScaleType(ImageView.ScaleType.FIT_XY);
		iconMask.setImageDrawable(AssetImageLoader.getDrawable(getContext(),
				"jy_icon_mask.png"));
		iconFrame.addView(iconMask);
		return iconFrame;
	}
	
	/**
	 * A standalone icon image that fills its parent and shows the asset icon. Unlike
	 * createIconFrame it leaves iconView untouched, so getIconView does not see this image unless
	 * the caller stores it.
	 */
	private ImageView createIconImage(){
		ImageView iconImage = new ImageView(getContext());
		RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(-1, -1);
		iconImage.setLayoutParams(iconImageParams);
		iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
		iconImage.setImageDrawable(AssetImageLoader.getDrawable(getContext(),"jy_default_icon.png"));
		return iconImage;
	}
	
	/**
	 * A mask image that fills its parent. To cover an icon it has to go into the same FrameLayout
	 * after that icon.
	 */
	private ImageView createIconMask(){
		ImageView iconMask = new ImageView(getContext());
		RelativeLayout.LayoutParams iconMaskParams = new RelativeLayout.LayoutParams(-1, -1);
		iconMask.setLayoutParams(iconMaskParams);
		iconMask.setScaleType(ImageView.ScaleType.FIT_XY);
		iconMask.setImageDrawable(AssetImageLoader.getDrawable(getContext(),"jy_icon_mask.png"));
		return iconMask;
	}
	
	/**
	 * Returns the 80x36dp download button with its nine-patch background and tag, without storing
	 * it; createHeaderRow stores it. Its ALIGN_PARENT_RIGHT rule only takes effect when the parent
	 * is a RelativeLayout.
	 */
	private Button createDownloadButton() {
		Button button = new Button(getContext());
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				(int) DensityUtil.dpToPx(getContext(), 80), //宽
				(int) DensityUtil.dpToPx(getContext(), 36)); //高
		buttonParams.rightMargin = DensityUtil.dpToPx(getContext(), 11); //右边距
		buttonParams.topMargin = DensityUtil.dpToPx(getContext(), 16); //上边距
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		button.setLayoutParams(buttonParams);
		Drawable drawable_cls = AssetImageLoader.getNinePatchDrawable(getContext(),"cyz_xiazaibtn.9.png");
		button.setBackgroundDrawable(drawable_cls);
		button.setText("免费下载");
		button.setTextSize(12);
		button.setTextColor(Color.rgb(255, 255, 255));		
		button.setTag(1118482);
		return button;
	}
	
	/**
	 * Builds the name/reward/size column positioned right of id 10003. It stores the name view
	 * itself, while its row builders store the reward and size views, so one call replaces three
	 * fields.
	 */
	private LinearLayout createInfoColumn(){
		LinearLayout linear_style_4 = new LinearLayout(getContext());
		RelativeLayout.LayoutParams linear_style_4_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear_style_4_Params.leftMargin = DensityUtil.dpToPx(getContext(), 7); //左边距
		linear_style_4_Params.addRule(RelativeLayout.RIGHT_OF, 10003);
		linear_style_4.setLayoutParams(linear_style_4_Params);
		linear_style_4.setOrientation(LinearLayout.VERTICAL);
		TextView tv_appName=createAppNameView();
		this.appNameView=tv_appName;
		linear_style_4.addView(appNameView);
		LinearLayout linear_award=createRewardRow();        
        linear_style_4.addView(linear_award);
		LinearLayout linear_size=createSizeRow();
		linear_style_4.addView(linear_size);
		return linear_style_4;
	}
	
	/**
	 * Name view, 17sp, with a 2dp top gap and its starting text; the caller decides where it is
	 * kept.
	 */
	private TextView createAppNameView(){
		TextView tv_appName = new TextView(getContext());
		RelativeLayout.LayoutParams tv_appName_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_appName_Params.topMargin = DensityUtil.dpToPx(getContext(), 2); //上边距
		tv_appName.setLayoutParams(tv_appName_Params);
		tv_appName.setText("小米"); //【App Name】
		tv_appName.setTextSize(17);
		return tv_appName;
	}
	
	/**
	 * Label then amount, left to right, with a 1dp top gap; only the amount is kept, in
	 * rewardView.
	 */
	private LinearLayout createRewardRow(){
		LinearLayout linear_award = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_awardParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear_awardParams.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
		linear_award.setLayoutParams(linear_awardParams);
		linear_award.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv_text=createRewardLabel();
		linear_award.addView(tv_text);
		TextView tv_award_text=createRewardValue();	
		this.rewardView=tv_award_text;
        linear_award.addView(rewardView);
		return linear_award;	
	}
	
	/**
	 * Fixed yellow label shown in front of the reward amount; never stored.
	 */
	private TextView createRewardLabel(){
		TextView reward_label = new TextView(getContext());
		RelativeLayout.LayoutParams reward_label_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reward_label.setLayoutParams(reward_label_Params  );
		reward_label.setText("安装试玩送");
		reward_label.setTextSize(14);
		reward_label.setTextColor(Color.rgb(253, 196, 16));
		return reward_label;
	}
	
	/**
	 * Red reward amount view with its starting text; createRewardRow keeps it in rewardView.
	 */
	private TextView createRewardValue(){
		TextView reward_value = new TextView(getContext());
		RelativeLayout.LayoutParams reward_value_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reward_value.setLayoutParams( reward_value_Params );
		reward_value.setText("1000趣币");//【奖励】
		reward_value.setTextSize(14);
		reward_value.setTextColor(Color.rgb(255, 0, 0));
		return reward_value;
	}
	
	/**
	 * The "size:" label followed by the size value, with a 1dp top gap; the value is stored in
	 * sizeView.
	 */
	private LinearLayout createSizeRow(){
		LinearLayout linear_size = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_sizeParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear_sizeParams.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
		linear_size.setLayoutParams(linear_sizeParams);
		linear_size.setOrientation(LinearLayout.HORIZONTAL);
		TextView label_size = createSizeLabel();	
		linear_size.addView(label_size);
		TextView size_value = createSizeValue();		
		this.sizeView=size_value;
		linear_size.addView(sizeView);	
		return linear_size;
	}
	
    /**
     * Fixed "size:" label, 14sp; never stored.
     */
    private TextView createSizeLabel(){	
	    TextView label_size = new TextView(getContext());
	    RelativeLayout.LayoutParams label_size_Params = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    label_size_Params.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
	    label_size.setLayoutParams(label_size_Params);
	    label_size.setText("大小:");
	    label_size.setTextSize(14);
	    return label_size;
    }
    
    /**
     * Size value view with its starting text, 14sp; createSizeRow keeps it in sizeView.
     */
    private TextView createSizeValue(){
    	TextView size_value = new TextView(getContext());
		RelativeLayout.LayoutParams size_value_Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		size_value_Params.topMargin = DensityUtil.dpToPx(getContext(), 1); //上边距
		size_value.setLayoutParams(size_value_Params);
		size_value.setText("1.8MB");
		size_value.setTextSize(14);
		return size_value;
    }
	
	/**
	 * Builds the whole scrolling part inline (task box, screenshot strip, introduction block) and
	 * returns the scroll view without attaching it. Like the constructor, it writes stepsLayout,
	 * both screenshot fields, introWebView, moreButton and introLayout. After a call, those six
	 * getters refer to this new tree.
	 */
	private ScrollView createDetailScrollView(){
		ScrollView scroll = new ScrollView(getContext());
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollParams.topMargin = DensityUtil.dpToPx(getContext(), 10); //上边距
		scroll.setLayoutParams(scrollParams);
		scroll.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout linear_main = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_mainParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linear_main.setLayoutParams(linear_mainParams);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		LinearLayout linear2 = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear2Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear2Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边
		linear2Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		linear2.setLayoutParams(linear2Params);
		linear2.setOrientation(LinearLayout.VERTICAL);

		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(Color.parseColor("#f7f7f7")); // 背景色

		// As in the constructor, this border is one raw pixel wide on every density, not
		// dp-scaled.
		myGrad.setStroke(1, Color.parseColor("#cdcdcd")); // 边框色
		linear2.setBackgroundDrawable(myGrad);
		linear2.setOrientation(LinearLayout.VERTICAL);
		View view1 = new View(getContext());
		LinearLayout.LayoutParams View1Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 5)); //高度
		view1.setBackgroundColor(Color.parseColor("#1abc9c"));
		view1.setLayoutParams(View1Params);
		linear2.addView(view1);
		TextView tv_mission_Description = new TextView(getContext());
		LinearLayout.LayoutParams tv_mission_DescriptionParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		tv_mission_DescriptionParams.topMargin = DensityUtil.dpToPx(
				getContext(), 4);
		tv_mission_DescriptionParams.leftMargin = DensityUtil.dpToPx(
				getContext(), 20); // 水平边距
		tv_mission_Description.setLayoutParams(tv_mission_DescriptionParams);
		tv_mission_Description.setText("任务描述");
		tv_mission_Description.setTextSize(19);
		linear2.addView(tv_mission_Description);
		View viewDd = new View(getContext());
		LayoutParams ViewDdParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 1));
		ViewDdParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
		ViewDdParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		ViewDdParams.rightMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		viewDd.setBackgroundColor(Color.parseColor("#cdcdcd"));
		viewDd.setLayoutParams(ViewDdParams);
		linear2.addView(viewDd);
		LinearLayout text_line = new LinearLayout(getContext());
		LinearLayout.LayoutParams taskPresentationParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		taskPresentationParams.topMargin = DensityUtil.dpToPx(getContext(), 6);
		text_line.setLayoutParams(taskPresentationParams);
		text_line.setOrientation(LinearLayout.VERTICAL);
		this.stepsLayout=text_line;
		linear2.addView(stepsLayout);
		TextView tv_mustKnowHearing = new TextView(getContext());
		LinearLayout.LayoutParams mustKnowHearingParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		mustKnowHearingParams.topMargin = DensityUtil
				.dpToPx(getContext(), 10);
		mustKnowHearingParams.bottomMargin = DensityUtil.dpToPx(getContext(),
				10);
		mustKnowHearingParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		tv_mustKnowHearing.setLayoutParams(mustKnowHearingParams);
		tv_mustKnowHearing.setText("在未完成以上所有步骤前切勿卸载应用");

		tv_mustKnowHearing.setTextColor(Color.parseColor("#cdcdcd"));
		tv_mustKnowHearing.setTextSize(12);
		linear2.addView(tv_mustKnowHearing);
		linear_main.addView(linear2);
		//----------------------------------------------截图----
		LinearLayout linear_screenshot = new LinearLayout(getContext());
		// Same 280dp strip; each image ends up 252dp tall after its 14dp top and bottom margins.
		LinearLayout.LayoutParams linear_screenshotParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 280));
		linear_screenshotParams.topMargin = DensityUtil.dpToPx(getContext(), 10);
		linear_screenshot.setLayoutParams(linear_screenshotParams);
		linear_screenshot.setOrientation(LinearLayout.HORIZONTAL);
		linear_screenshot.setBackgroundColor(Color.parseColor("#ebebeb"));
		ImageView screenshot_img1 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img1Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		int img1Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img1Top = (int) DensityUtil.dpToPx(getContext(), 14);
		// With outer 8dp and inner 4dp on each image, the middle gap is 8dp, the same as each
		// outer edge.
		screenshot_img1Params.setMargins(img1Left, img1Top, img1Left / 2, img1Top);
		screenshot_img1Params.weight = 1;
		screenshot_img1.setLayoutParams(screenshot_img1Params);
		screenshot_img1.setScaleType(ScaleType.FIT_XY);
		screenshot_img1.setAdjustViewBounds(true);
		screenshot_img1.setTag(1118517);
		this.screenshotOne=screenshot_img1;
		linear_screenshot.addView(screenshotOne);
		ImageView screenshot_img2 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img2Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		int img2Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img2Top = (int) DensityUtil.dpToPx(getContext(), 14);
		screenshot_img2Params.setMargins(img2Left / 2, img2Top, img2Left, img2Top);
		screenshot_img2Params.weight = 1;
		screenshot_img2.setLayoutParams(screenshot_img2Params);
		screenshot_img2.setScaleType(ScaleType.FIT_XY);
		screenshot_img2.setAdjustViewBounds(true);
		screenshot_img2.setTag(1118517);
		this.screenshotTwo=screenshot_img2;
		linear_screenshot.addView(screenshotTwo);
		linear_main.addView(linear_screenshot);
		//---------------------------------------------简介开始---
		RelativeLayout introduce = new RelativeLayout(getContext());
		// Fixed 120dp introduction block; the bottom 20dp is covered by the button added later.
		LinearLayout.LayoutParams introduce_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 120)); //高度
		introduce_Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.topMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce_Params.bottomMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce.setLayoutParams(introduce_Params);		
		TextView Introduction_txt = new TextView(getContext());
		LinearLayout.LayoutParams Introduction_txtParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		Introduction_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 15);		
		Introduction_txt.setLayoutParams(Introduction_txtParams);
		Introduction_txt.setId(10004);
		Introduction_txt.setText("简介:");
		Introduction_txt.setTextSize(16);
		introduce.addView(Introduction_txt);
		//-----------------------------简介说明---------
		WebView introduce_txt = new WebView(getContext());
		// Placed below id 10004, which is set on the title just above; both have to stay in this
		// same RelativeLayout.
		RelativeLayout.LayoutParams introduce_txtParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		introduce_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 2);
		introduce_txtParams.addRule(RelativeLayout.BELOW, 10004);
		introduce_txt.setLayoutParams(introduce_txtParams);
		this.introWebView=introduce_txt;
		introduce.addView(introWebView);
		Button myButton = new Button(getContext());
		RelativeLayout.LayoutParams myButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 20)); //高度
		myButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		myButton.setLayoutParams(myButtonParams);
		Drawable introduction_drawable = AssetImageLoader.getDrawable(getContext(),
				"cyz_introduction_Button.png");
		myButton.setBackgroundDrawable(introduction_drawable);
		myButton.setTag(1118485);		
		this.moreButton=myButton;
		introduce.addView(moreButton);
		// Stores the block in introLayout, so getIntroLayout follows this newest tree.
		this.introLayout=introduce;
		linear_main.addView(introLayout);
		// The container becomes the scroll view's one allowed child.
		scroll.addView(linear_main);	
		return scroll;
	}
	
	/**
	 * The same three sections as createDetailScrollView, returned as the plain vertical container
	 * without a scroll view around it. It writes the same six fields: stepsLayout, both
	 * screenshots, introWebView, moreButton and introLayout.
	 */
	private LinearLayout createDetailContent(){
		LinearLayout linear_main = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_mainParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linear_main.setLayoutParams(linear_mainParams);
		linear_main.setOrientation(LinearLayout.VERTICAL);
        //taskSection
		LinearLayout linear2 = new LinearLayout(getContext());
		// Task box with 10dp side insets. Its children below keep the order strip, title, rule,
		// steps, note.
		LinearLayout.LayoutParams linear2Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear2Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边
		linear2Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		linear2.setLayoutParams(linear2Params);
		linear2.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(Color.parseColor("#f7f7f7")); // 背景色

		myGrad.setStroke(1, Color.parseColor("#cdcdcd")); // 边框色
		linear2.setBackgroundDrawable(myGrad);
		linear2.setOrientation(LinearLayout.VERTICAL);
		View view1 = new View(getContext());
		LinearLayout.LayoutParams View1Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 5)); //高度
		view1.setBackgroundColor(Color.parseColor("#1abc9c"));
		view1.setLayoutParams(View1Params);
		linear2.addView(view1);
		TextView tv_mission_Description = new TextView(getContext());
		LinearLayout.LayoutParams tv_mission_DescriptionParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		tv_mission_DescriptionParams.topMargin = DensityUtil.dpToPx(
				getContext(), 4);
		tv_mission_DescriptionParams.leftMargin = DensityUtil.dpToPx(
				getContext(), 20); // 水平边距
		tv_mission_Description.setLayoutParams(tv_mission_DescriptionParams);
		tv_mission_Description.setText("任务描述");
		tv_mission_Description.setTextSize(19);
		linear2.addView(tv_mission_Description);
		View viewDd = new View(getContext());
		LayoutParams ViewDdParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 1));
		ViewDdParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
		ViewDdParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		ViewDdParams.rightMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		viewDd.setBackgroundColor(Color.parseColor("#cdcdcd"));
		viewDd.setLayoutParams(ViewDdParams);
		linear2.addView(viewDd);
		LinearLayout text_line = new LinearLayout(getContext());
		LinearLayout.LayoutParams taskPresentationParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		taskPresentationParams.topMargin = DensityUtil.dpToPx(getContext(), 6);
		text_line.setLayoutParams(taskPresentationParams);
		text_line.setOrientation(LinearLayout.VERTICAL);
		// The steps container keeps its slot between the rule and the note; anything added to it
		// later appears there.
		this.stepsLayout=text_line;
		linear2.addView(stepsLayout);
		TextView tv_mustKnowHearing = new TextView(getContext());
		LinearLayout.LayoutParams mustKnowHearingParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		mustKnowHearingParams.topMargin = DensityUtil
				.dpToPx(getContext(), 10);
		mustKnowHearingParams.bottomMargin = DensityUtil.dpToPx(getContext(),
				10);
		mustKnowHearingParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		tv_mustKnowHearing.setLayoutParams(mustKnowHearingParams);
		tv_mustKnowHearing.setText("在未完成以上所有步骤前切勿卸载应用");

		tv_mustKnowHearing.setTextColor(Color.parseColor("#cdcdcd"));
		tv_mustKnowHearing.setTextSize(12);
		linear2.addView(tv_mustKnowHearing);
		linear_main.addView(linear2);
		//----------------------------------------------截图----
		LinearLayout linear_screenshot = new LinearLayout(getContext());
		// Screenshot strip, 280dp tall, added after the task box with a 10dp gap.
		LinearLayout.LayoutParams linear_screenshotParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 280));
		linear_screenshotParams.topMargin = DensityUtil.dpToPx(getContext(), 10);
		linear_screenshot.setLayoutParams(linear_screenshotParams);
		linear_screenshot.setOrientation(LinearLayout.HORIZONTAL);
		linear_screenshot.setBackgroundColor(Color.parseColor("#ebebeb"));
		ImageView screenshot_img1 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img1Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		int img1Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img1Top = (int) DensityUtil.dpToPx(getContext(), 14);
		screenshot_img1Params.setMargins(img1Left, img1Top, img1Left / 2, img1Top);
		screenshot_img1Params.weight = 1;
		screenshot_img1.setLayoutParams(screenshot_img1Params);
		screenshot_img1.setScaleType(ScaleType.FIT_XY);
		screenshot_img1.setAdjustViewBounds(true);
		screenshot_img1.setTag(1118517);
		this.screenshotOne=screenshot_img1;
		linear_screenshot.addView(screenshotOne);
		ImageView screenshot_img2 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img2Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		int img2Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img2Top = (int) DensityUtil.dpToPx(getContext(), 14);
		screenshot_img2Params.setMargins(img2Left / 2, img2Top, img2Left, img2Top);
		screenshot_img2Params.weight = 1;
		screenshot_img2.setLayoutParams(screenshot_img2Params);
		screenshot_img2.setScaleType(ScaleType.FIT_XY);
		screenshot_img2.setAdjustViewBounds(true);
		screenshot_img2.setTag(1118517);
		this.screenshotTwo=screenshot_img2;
		linear_screenshot.addView(screenshotTwo);
		linear_main.addView(linear_screenshot);
		//---------------------------------------------简介开始---
		RelativeLayout introduce = new RelativeLayout(getContext());
		// Introduction block, 120dp tall, added last to the container.
		LinearLayout.LayoutParams introduce_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 120)); //高度
		introduce_Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.topMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce_Params.bottomMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce.setLayoutParams(introduce_Params);		
		TextView Introduction_txt = new TextView(getContext());
		LinearLayout.LayoutParams Introduction_txtParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		Introduction_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 15);		
		Introduction_txt.setLayoutParams(Introduction_txtParams);
		Introduction_txt.setId(10004);
		Introduction_txt.setText("简介:");
		Introduction_txt.setTextSize(16);
		introduce.addView(Introduction_txt);
		//-----------------------------简介说明---------
		WebView introduce_txt = new WebView(getContext());
		// Below the title with id 10004, 2dp down.
		RelativeLayout.LayoutParams introduce_txtParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		introduce_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 2);
		introduce_txtParams.addRule(RelativeLayout.BELOW, 10004);
		introduce_txt.setLayoutParams(introduce_txtParams);
		this.introWebView=introduce_txt;
		introduce.addView(introWebView);
		Button myButton = new Button(getContext());
		RelativeLayout.LayoutParams myButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 20)); //高度
		myButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		myButton.setLayoutParams(myButtonParams);
		Drawable introduction_drawable = AssetImageLoader.getDrawable(getContext(),
				"cyz_introduction_Button.png");
		myButton.setBackgroundDrawable(introduction_drawable);
		myButton.setTag(1118485);		
		this.moreButton=myButton;
		introduce.addView(moreButton);
		// Stored so getIntroLayout returns this block.
		this.introLayout=introduce;
		linear_main.addView(introLayout);
		return linear_main;		
	}
	
	/**
	 * Builds the bordered task box on its own and writes only stepsLayout. The children go in as
	 * strip, title, rule, steps container, then note, so anything later added to stepsLayout shows
	 * between the rule and the note.
	 */
	private LinearLayout createTaskSection() {
		LinearLayout linear2 = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear2Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear2Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边
		linear2Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		linear2.setLayoutParams(linear2Params);
		linear2.setOrientation(LinearLayout.VERTICAL);
		// Grey fill plus a one-pixel grey border. The stroke is not dp-scaled, so it stays one
		// pixel thick on every density.
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(Color.parseColor("#f7f7f7")); // 背景色

		myGrad.setStroke(1, Color.parseColor("#cdcdcd")); // 边框色
		linear2.setBackgroundDrawable(myGrad);
		linear2.setOrientation(LinearLayout.VERTICAL);
		View view1 = new View(getContext());
		LinearLayout.LayoutParams View1Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 5)); //高度
		view1.setBackgroundColor(Color.parseColor("#1abc9c"));
		view1.setLayoutParams(View1Params);
		linear2.addView(view1);
		TextView tv_taskDesc = new TextView(getContext());
		LinearLayout.LayoutParams tv_taskDescParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		tv_taskDescParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
		tv_taskDescParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		tv_taskDesc.setLayoutParams(tv_taskDescParams);
		tv_taskDesc.setText("任务描述");
		tv_taskDesc.setTextSize(19);
		linear2.addView(tv_taskDesc);
		View viewDd = new View(getContext());
		LayoutParams ViewDdParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 1));
		ViewDdParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
		ViewDdParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		ViewDdParams.rightMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		viewDd.setBackgroundColor(Color.parseColor("#cdcdcd"));
		viewDd.setLayoutParams(ViewDdParams);
		linear2.addView(viewDd);
		LinearLayout text_line = new LinearLayout(getContext());
		LinearLayout.LayoutParams taskPresentationParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		taskPresentationParams.topMargin = DensityUtil.dpToPx(getContext(), 6);
		text_line.setLayoutParams(taskPresentationParams);
		text_line.setOrientation(LinearLayout.VERTICAL);
		this.stepsLayout=text_line;
		linear2.addView(stepsLayout);
		TextView tv_mustKnowHearing = new TextView(getContext());
		LinearLayout.LayoutParams mustKnowHearingParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		mustKnowHearingParams.topMargin = DensityUtil
				.dpToPx(getContext(), 10);
		mustKnowHearingParams.bottomMargin = DensityUtil.dpToPx(getContext(),
				10);
		mustKnowHearingParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		tv_mustKnowHearing.setLayoutParams(mustKnowHearingParams);
		tv_mustKnowHearing.setText("在未完成以上所有步骤前切勿卸载应用");

		tv_mustKnowHearing.setTextColor(Color.parseColor("#cdcdcd"));
		tv_mustKnowHearing.setTextSize(12);
		linear2.addView(tv_mustKnowHearing);		
		// Returned unattached; the caller adds it to a vertical parent, because its params are
		// LinearLayout ones.
		return linear2;
	}

	/**
	 * Full-width teal strip, 5dp tall, with LinearLayout params, so it expects a LinearLayout
	 * parent such as the task box.
	 */
	private View createDivider(){
		View view1 = new View(getContext());
		LinearLayout.LayoutParams View1Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 5)); //高度
		view1.setBackgroundColor(Color.parseColor("#1abc9c"));
		view1.setLayoutParams(View1Params);
		return view1;
	}
	/**
	 * Title reading "task description", 19sp, with a 4dp top gap and a 20dp indent.
	 */
	private TextView createTaskTitle(){
		TextView tv_mission_Description = new TextView(getContext());
		LinearLayout.LayoutParams tv_mission_DescriptionParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		tv_mission_DescriptionParams.topMargin = DensityUtil.dpToPx(
				getContext(), 4);
		tv_mission_DescriptionParams.leftMargin = DensityUtil.dpToPx(
				getContext(), 20); // 水平边距
		tv_mission_Description.setLayoutParams(tv_mission_DescriptionParams);
		tv_mission_Description.setText("任务描述");
		tv_mission_Description.setTextSize(19);
		return tv_mission_Description;
	}
	/**
	 * Grey rule 1dp tall, inset 20dp on both sides to line up with the title's indent.
	 */
	private View createDividerLine(){
		View viewDd = new View(getContext());
		LayoutParams ViewDdParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 1));
		ViewDdParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
		ViewDdParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		ViewDdParams.rightMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		viewDd.setBackgroundColor(Color.parseColor("#cdcdcd"));
		viewDd.setLayoutParams(ViewDdParams);
		return viewDd;
	}
	/**
	 * Empty vertical container with a 6dp top gap. Unlike createTaskSection, it does not store
	 * itself in stepsLayout, so the caller has to keep it.
	 */
	private LinearLayout createStepsLayout(){
		LinearLayout text_line = new LinearLayout(getContext());
		android.widget.LinearLayout.LayoutParams taskPresentationParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		taskPresentationParams.topMargin = DensityUtil.dpToPx(getContext(), 6);
		text_line.setLayoutParams(taskPresentationParams);
		text_line.setOrientation(LinearLayout.VERTICAL);
		return text_line;
	}
	
	/**
	 * Grey 12sp note with 10dp above and below and a 20dp indent; never stored in a field.
	 */
	private TextView createWarningText(){
		TextView tv_mustKnowHearing = new TextView(getContext());
		android.widget.LinearLayout.LayoutParams mustKnowHearingParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		mustKnowHearingParams.topMargin = DensityUtil.dpToPx(getContext(), 10);
		mustKnowHearingParams.bottomMargin = DensityUtil.dpToPx(getContext(),10);
		mustKnowHearingParams.leftMargin = DensityUtil.dpToPx(getContext(), 20); // 水平边距
		tv_mustKnowHearing.setLayoutParams(mustKnowHearingParams);
		tv_mustKnowHearing.setText("在未完成以上所有步骤前切勿卸载应用");
        tv_mustKnowHearing.setTextColor(Color.parseColor("#cdcdcd"));
		tv_mustKnowHearing.setTextSize(12);
		return tv_mustKnowHearing;
	}
	//-----------------------截图--------------------------
	private LinearLayout createScreenshotRow() {
		// Builds the 280dp strip and stores both images in screenshotOne and screenshotTwo. The
		// first image is added first, which puts its full 8dp outer margin on the left edge.
		LinearLayout linear_screenshot = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear_screenshotParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 280));
		linear_screenshotParams.topMargin = DensityUtil.dpToPx(getContext(), 10);
		linear_screenshot.setLayoutParams(linear_screenshotParams);
		linear_screenshot.setOrientation(LinearLayout.HORIZONTAL);
		linear_screenshot.setBackgroundColor(Color.parseColor("#ebebeb"));
		ImageView screenshot_img1 = createScreenshotOne();
		this.screenshotOne = screenshot_img1;
		linear_screenshot.addView(screenshotOne);
		ImageView screenshot_img2 = createScreenshotTwo();
		this.screenshotTwo = screenshot_img2;
		linear_screenshot.addView(screenshotTwo);
		return linear_screenshot;
	}
	
	/**
	 * Margins are left 8dp, top and bottom 14dp, right 4dp (integer half of 8dp). Its twin mirrors
	 * this so the middle gap equals the outer edges.
	 */
	private ImageView createScreenshotOne(){
		ImageView screenshot_img1 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img1Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		int img1Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img1Top = (int) DensityUtil.dpToPx(getContext(), 14);
		screenshot_img1Params.setMargins(img1Left, img1Top, img1Left / 2, img1Top);
		screenshot_img1Params.weight = 1;
		screenshot_img1.setLayoutParams(screenshot_img1Params);
		screenshot_img1.setScaleType(ScaleType.FIT_XY);
		screenshot_img1.setAdjustViewBounds(true);
		screenshot_img1.setTag(1118517);
		return screenshot_img1;
	}
	
	/**
	 * Mirror of the first image: left 4dp, right 8dp. It shares weight 1 and tag 1118517, so the
	 * tag alone does not tell the two apart.
	 */
	private ImageView createScreenshotTwo(){
		ImageView screenshot_img2 = new ImageView(getContext());
		LinearLayout.LayoutParams screenshot_img2Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.MATCH_PARENT);
		int img2Left = (int) DensityUtil.dpToPx(getContext(), 8);
		int img2Top = (int) DensityUtil.dpToPx(getContext(), 14);
		screenshot_img2Params.setMargins(img2Left / 2, img2Top, img2Left, img2Top);
		screenshot_img2Params.weight = 1;
		screenshot_img2.setLayoutParams(screenshot_img2Params);
		screenshot_img2.setScaleType(ScaleType.FIT_XY);
		screenshot_img2.setAdjustViewBounds(true);
		screenshot_img2.setTag(1118517);
		return screenshot_img2;
	}
	//-Introduction----------------
	private RelativeLayout createIntroSection() {
		// Builds the 120dp introduction block and stores introWebView and moreButton, but not
		// introLayout. getIntroLayout keeps returning whatever block was stored before, unless the
		// caller stores this one.
		RelativeLayout introduce = new RelativeLayout(getContext());
		android.widget.LinearLayout.LayoutParams introduce_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 120)); //高度
		introduce_Params.leftMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.rightMargin = DensityUtil.dpToPx(getContext(), 10); // 水平边距
		introduce_Params.topMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce_Params.bottomMargin = DensityUtil.dpToPx(getContext(), 15);
		introduce.setLayoutParams(introduce_Params);
		// The title carries id 10004, which the web view's BELOW rule uses, so the title and the
		// web view must go into this same RelativeLayout.
		TextView Introduction_txt = createIntroTitle();
		introduce.addView(Introduction_txt);
		//-----------------------------简介说明---------
		WebView introduce_txt =createIntroWebView() ;
		this.introWebView = introduce_txt;
		introduce.addView(introWebView);
		Button myButton = createMoreButton();
		this.moreButton=myButton;
		introduce.addView(moreButton);
		return introduce;
	}
	
	/**
	 * Title reading "introduction:", 16sp, with a 15dp top gap. Its id 10004 is what the web view
	 * anchors to.
	 */
	private TextView createIntroTitle(){
		TextView Introduction_txt = new TextView(getContext());
		android.widget.LinearLayout.LayoutParams Introduction_txtParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		Introduction_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 15);
		Introduction_txt.setLayoutParams(Introduction_txtParams);
		Introduction_txt.setId(10004);
		Introduction_txt.setText("简介:");
		Introduction_txt.setTextSize(16);
		return Introduction_txt;
	}
	
	/**
	 * Empty web view placed 2dp below id 10004. The rule only resolves when a sibling with that id
	 * is in the same RelativeLayout.
	 */
	private WebView createIntroWebView(){
		WebView introduce_txt = new WebView(getContext());
		RelativeLayout.LayoutParams introduce_txtParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, //宽度
				LayoutParams.WRAP_CONTENT);
		introduce_txtParams.topMargin = DensityUtil.dpToPx(getContext(), 2);
		introduce_txtParams.addRule(RelativeLayout.BELOW, 10004);
		introduce_txt.setLayoutParams(introduce_txtParams);
		return introduce_txt;
	}
	/**
	 * A full-width bar 20dp tall, pinned to the bottom of its RelativeLayout parent, with an asset
	 * image as background. Its tag is 1118485.
	 */
	private Button createMoreButton(){
		Button myButton = new Button(getContext());
		RelativeLayout.LayoutParams myButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, //宽度
				(int) DensityUtil.dpToPx(getContext(), 20)); //高度
		myButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		myButton.setLayoutParams(myButtonParams);
		Drawable introduction_drawable = AssetImageLoader.getDrawable(getContext(),
				"cyz_introduction_Button.png");
		myButton.setBackgroundDrawable(introduction_drawable);
		myButton.setTag(1118485);		
		return myButton;
	}

	/**
	 * Returns the icon image inside the frame. A drawable set on it is shown under the mask and
	 * stretched by FIT_XY to 65dp square.
	 */
	public final ImageView getIconView() {
		return iconView;
	}
	
    /**
     * Returns the name view set by the constructor, or by the last call to createInfoColumn.
     */
    public final TextView getAppNameView() {
		return appNameView;
	}
	
	/**
	 * Returns the red reward amount view; the yellow label in front of it is not reachable through
	 * any getter.
	 */
	public final TextView getRewardView() {
		return rewardView;
	}
	
	/**
	 * Returns the size value view after the fixed "size:" label.
	 */
	public final TextView getSizeView() {
		return sizeView;
	}
	
	/**
	 * Returns the download button; its tag is the Integer 1118482.
	 */
	public final Button getDownloadButton() {
		return downloadButton;
	}
	
	/**
	 * Returns the left screenshot image, 252dp tall, with an 8dp outer margin on the left.
	 */
	public final ImageView getScreenshotOne() {
		return screenshotOne;
	}
			
	/**
	 * Returns the right screenshot; it carries the same 1118517 tag as the left one.
	 */
	public final ImageView getScreenshotTwo() {
		return screenshotTwo;
	}
		
	/**
	 * Returns the introduction web view. It sits in a block fixed at 120dp, with the bottom 20dp
	 * overlaid by the button.
	 */
	public final WebView getIntroWebView() {
		return introWebView;
	}

	/**
	 * Returns the bottom bar of the introduction block; its tag is the Integer 1118485.
	 */
	public final Button getMoreButton() {
		return moreButton;
	}

	/**
	 * Returns the fixed-height introduction block. Its LinearLayout params hold the 120dp height
	 * and the 10dp and 15dp margins.
	 */
	public final RelativeLayout getIntroLayout() {
		return introLayout;
	}

	/**
	 * Returns the steps container, empty as built. Children added to it stack vertically between
	 * the grey rule and the warning note inside the task box.
	 */
	public final LinearLayout getStepsLayout() {
		return stepsLayout;
	}
}
