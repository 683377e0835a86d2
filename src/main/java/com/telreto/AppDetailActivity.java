/*
 * Shows the detail page for one advertised app and drives its download, install and open flow from
 * a single action button. The whole view tree is built in code when the base class asks for the
 * content view, and stays hidden until the detail request succeeds. onRequest posts device, app
 * and network data as JSON to the detail URL from the launching intent; onSuccess parses the reply
 * into appDetail and ruleList, and updateView fills the header, task rules, screenshots and intro.
 * The state field selects the button label and click action, and the AdServiceListener callbacks
 * change it as the service reports progress for the matching file URL.
 */
package com.telreto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telreto.bean.AdServer;
import com.telreto.bean.Advertisement;
import com.telreto.bean.AppDetail;
import com.telreto.bean.AppInfo;
import com.telreto.bean.DbApp;
import com.telreto.bean.DetailParams;
import com.telreto.bean.DeviceInfo;
import com.telreto.bean.Ext;
import com.telreto.bean.IntentData;
import com.telreto.bean.NetworkInfo;
import com.telreto.bean.ResultBean;
import com.telreto.bean.Rule;
import com.telreto.constant.Resource;
import com.telreto.dao.DbAppDao;
import com.telreto.net.tsz.afinal.FinalDb;
import com.telreto.service.AdService;
import com.telreto.util.AppManager;
import com.telreto.util.DeviceManager;
import com.telreto.util.HttpUtil;
import com.telreto.util.MyLogger;
import com.telreto.util.PointsManager;
import com.telreto.util.ResultUtil;
import com.telreto.util.StringUtils;
import com.telreto.util.Utils;
import com.telreto.view.MyHorizontalScrollView;
import com.beltevex.xfz.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the base screen with a click handler for the action button and the expand link, and with
 * callbacks from the download service.
 */
public class AppDetailActivity extends HttpActivity implements View.OnClickListener,
		HttpActivity.AdServiceListener {

	private RelativeLayout headerLayout;
	private LinearLayout mainContainer;
	private RelativeLayout contentLayout;
	private LinearLayout screenshotLayout;
	private LinearLayout introLayout;
	private ImageView iconView;
	private TextView nameView;
	private TextView downloadCountView;
	private TextView versionView;
	private TextView sizeView;
	private ScrollView scrollView;
	/**
	 * Screenshot URLs from the latest detail response, replaced on each updateView.
	 */
	private List<String> screenshotUrls;
	private AppDetail appDetail;
	private Button actionButton;
	public static final String BG_COLOR = "#EEEEEE";
	private TextView introView;
	private TextView moreView;
	/**
	 * These drawables are static, so every instance of the activity shares the same two objects.
	 */
	public static final Drawable GREEN_DRAWABLE_BG = Resource
			.CreateBackgroundRoundDrawable("#009900", "#296a48");
	public static final Drawable GRAY_DRAWABLE_BG = Resource
			.CreateBackgroundRoundDrawable("#cfcfcf", "#b7b7b7");
	/**
	 * Button state: 0 or any unlisted value means not yet downloaded, 1 downloaded, 2 installed, 3
	 * downloading, 4 task finished, -1 download error. It starts as the intent's state and is then
	 * moved by the service callbacks.
	 */
	private int state;
	private List<Rule> ruleList;
	private LinearLayout ruleLayout;
	private IntentData intentData;
	/**
	 * Line count of the collapsed intro; onClick compares getMaxLines against it to decide whether
	 * to expand or collapse.
	 */
	public static final int DEFAULT_MIN_LINE_NUM = 3;
	public static final int DEFAULT_MAX_LINE_NUM = Integer.MAX_VALUE;

	/**
	 * Starts at 0, so with no intent data the button shows the download label and a click starts
	 * the ad service.
	 */
	public AppDetailActivity() {
		state = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that intentData and state are already set if the base
		// class builds the view or starts a request during its own onCreate.
		init();
		super.onCreate(savedInstanceState);
		setOnAdServiceListener(this);
		afterInit();
	}

	private void init() {
		Intent intent = getIntent();
		// Can be null when the intent has no "data" extra; later calls such as onRequest and the
		// service callbacks read intentData without a check.
		intentData = (IntentData) intent.getSerializableExtra("data");
		if (intentData != null) {
			state = intentData.getState();
		}

	}

	@Override
	protected ViewGroup getContentView() {
		initView();
		return contentLayout;
	}

	/**
	 * Order matters: each step adds its view to a parent made by an earlier step. mainContainer
	 * therefore stacks header, rules, screenshots and intro from top to bottom. The bottom bar is
	 * added to contentLayout after the scroll view, so the RelativeLayout draws it on top; the
	 * 50dp bottom padding in initScrollContent keeps the last content clear of it.
	 */
	private void initView() {
		initContentLayout();
		initScrollView();
		initScrollContent();
		initHeaderLayout();
		initIconView();
		initNameView();
		initDownloadCountView();
		initSizeView();
		initVersionView();
		initSafeLogo();
		initSafeExplainView();
		initRuleLayout();
		initScreenshotLayout();
		initIntroLayout();
		initIntroTitle();
		initIntroView();
		initMoreView();
		RelativeLayout bottomLayout = initBottomLayout();
		addActionButton(bottomLayout);
	}

	private void initVersionView() {
		versionView = new TextView(this);
		versionView.setTextSize(12);
		RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The numeric ids are view ids set in the other init methods, used here as RelativeLayout
		// anchors. This one places the version text below the download count and to the right of
		// the icon, so initDownloadCountView and initIconView must assign them.
		vp.addRule(RelativeLayout.BELOW, 141972508);
		vp.addRule(RelativeLayout.RIGHT_OF, 141972506);
		vp.leftMargin = dipToPx(15);
		vp.topMargin = dipToPx(5);
		headerLayout.addView(versionView, vp);
	}

	private void initSafeExplainView() {
		TextView safeExplainView = new TextView(this);
		safeExplainView.setGravity(Gravity.CENTER_VERTICAL);
		Drawable leftDrawable = new BitmapDrawable(
				Resource.getBitmapFromRes("/assets/com.telreto.select.png"));
		leftDrawable.setBounds(0, 0, dipToPx(12), dipToPx(12));
		safeExplainView.setCompoundDrawablePadding(dipToPx(3));
		safeExplainView.setCompoundDrawables(leftDrawable, null, null, null);
		safeExplainView.setText("已通过360手机卫士和百度手机卫士的检测");
		safeExplainView.setTextColor(Color.parseColor("#009900"));
		LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The ids used here are set in initIconView. The text sits under the icon and is pinned to
		// the bottom of the fixed 120dp header.
		params.addRule(RelativeLayout.BELOW, 141972506);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.topMargin = dipToPx(10);
		headerLayout.addView(safeExplainView, params);
	}

	private void initMoreView() {
		moreView = new TextView(this);
		// onClick tells this view apart from the action button by this id.
		moreView.setId(141972520);
		moreView.setOnClickListener(this);
		moreView.setText("更多>>");
		moreView.setTextSize(12);
		moreView.setTextColor(Color.BLUE);
		LinearLayout.LayoutParams detailTvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailTvParams.gravity = Gravity.RIGHT;
		introLayout.addView(moreView, detailTvParams);
	}

	private void initRuleLayout() {
		ruleLayout = new LinearLayout(this);
		ruleLayout.setBackgroundColor(Color.WHITE);
		ruleLayout.setOrientation(LinearLayout.VERTICAL);
		ruleLayout.setPadding(0, dipToPx(8), 0, dipToPx(8));
		LinearLayout.LayoutParams ruleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ruleLayoutParams.setMargins(0, dipToPx(2), 0, dipToPx(2));
		mainContainer.addView(ruleLayout, ruleLayoutParams);
	}

	/**
	 * The button starts green with no text; updateActionButton sets its label once the detail
	 * loads.
	 */
	private void addActionButton(RelativeLayout bottomLayout) {
		actionButton = new Button(this);
		actionButton.setId(141972509);
		actionButton.setOnClickListener(this);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setBackgroundDrawable(GREEN_DRAWABLE_BG);
		LayoutParams downloadBtnParams = new LayoutParams(dipToPx(192),
				dipToPx(40));
		downloadBtnParams.setMargins(dipToPx(10), dipToPx(5), dipToPx(5),
				dipToPx(10));
		downloadBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bottomLayout.addView(actionButton, downloadBtnParams);
	}

	private RelativeLayout initBottomLayout() {
		RelativeLayout bottomLayout = new RelativeLayout(this);
		bottomLayout.setBackgroundColor(Color.parseColor(BG_COLOR));
		LayoutParams bottomParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setPadding(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
		contentLayout.addView(bottomLayout, bottomParams);
		return bottomLayout;
	}

	private void initIntroView() {
		introView = new TextView(this);
		// Starts unlimited so the first layout can count every line; updateView then collapses it
		// to DEFAULT_MIN_LINE_NUM.
		introView.setMaxLines(DEFAULT_MAX_LINE_NUM);
		introView.setId(141972519);
		introView.setTextColor(Color.BLACK);
		introView.setTextSize(12);
		introView.setLineSpacing(1, 1.5f);
		LinearLayout.LayoutParams detailTvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailTvParams.bottomMargin = dipToPx(5);
		detailTvParams.topMargin = dipToPx(15);
		introLayout.addView(introView, detailTvParams);
	}

	private void initIntroTitle() {
		TextView introuceTitleTV = new TextView(this);
		introuceTitleTV.setText("应用描述:");
		introuceTitleTV.setTextColor(Color.BLACK);
		introuceTitleTV.setTextSize(18);
		introLayout.addView(introuceTitleTV, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@SuppressWarnings("deprecation")
	private void initIntroLayout() {
		introLayout = new LinearLayout(this);
		introLayout.setBackgroundColor(Color.WHITE);
		introLayout.setOrientation(LinearLayout.VERTICAL);
		introLayout.setPadding(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
		LinearLayout.LayoutParams introuduceLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		introuduceLayoutParams.topMargin = dipToPx(2);
		mainContainer.addView(introLayout, introuduceLayoutParams);
	}

	private void initScreenshotLayout() {
		MyHorizontalScrollView mHorizontalScrollView = new MyHorizontalScrollView(
				this);
		mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
		screenshotLayout = new LinearLayout(this);
		screenshotLayout.setBackgroundColor(Color.WHITE);
		screenshotLayout.setOrientation(LinearLayout.HORIZONTAL);
		screenshotLayout.setPadding(0, dipToPx(5), 0, dipToPx(5));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same params object is used for both the inner row and the scroll view. The row holds
		// the screenshots that updateView adds one per URL.
		mHorizontalScrollView.addView(screenshotLayout, params);
		mainContainer.addView(mHorizontalScrollView, params);
	}

	/**
	 * Adds one row to ruleLayout in one of three forms. isExplain gives the grey warning footer.
	 * isTitle gives the header row with the total points from appDetail. Otherwise it shows one
	 * rule's step, name and points. rule is read only in the last form, so it may be null in the
	 * other two. Finished rules are struck through and greyed.
	 */
	private void addRuleItem(Rule rule, boolean isExplain, boolean isTitle) {
		if (!isExplain) {
			RelativeLayout layout = new RelativeLayout(this);
			TextView pointsTV = new TextView(this);
			pointsTV.setId(141972532);
			pointsTV.setTextColor(Color.parseColor("#FF9900"));
			if (isTitle) {
				pointsTV.setText(appDetail.getPoints());
				pointsTV.setTextSize(16);
			} else {
				pointsTV.setText(rule.getPoints());
				pointsTV.setTextSize(14);
				if (rule.isFinish()) {
					pointsTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					pointsTV.setTextColor(Color.GRAY);
				}
			}
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.rightMargin = this.dipToPx(5);
			layout.addView(pointsTV, params);

			TextView ruleTV = new TextView(this);
			ruleTV.setPadding(dipToPx(5), dipToPx(5), 0, dipToPx(5));
			ruleTV.setGravity(Gravity.CENTER_VERTICAL);
			ruleTV.setEllipsize(TextUtils.TruncateAt.END);
			ruleTV.setSingleLine(false);
			ruleTV.setMaxLines(Integer.MAX_VALUE);
			// Narrows the text to 16 ems on screens up to 1.5 density and allows 20 ems above
			// that.
			if (density <= 1.5) {
				ruleTV.setMaxEms(16);
			} else {
				ruleTV.setMaxEms(20);
			}
			ruleTV.setBackgroundColor(Color.WHITE);
			ruleTV.setTextColor(Color.BLACK);
			ruleTV.setId(141972516);
			if (isTitle) {
				ruleTV.setTextSize(16);
				ruleTV.setText("任务描述：");
			} else {
				String txt = new StringBuilder().append(rule.getStep())
						.append(" ").append(rule.getName()).toString();
				ruleTV.setTextSize(12);
				ruleTV.setText(txt);
				if (rule.isFinish()) {
					ruleTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					ruleTV.setTextColor(Color.GRAY);
				}
			}
			RelativeLayout.LayoutParams ruleParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ruleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ruleParams.setMargins(0, 0, dipToPx(5), 0);
			// Keeps the rule text to the left of the points label, matched by the id set above, so
			// long text wraps instead of overlapping the points.
			ruleParams.addRule(RelativeLayout.LEFT_OF, 141972532);
			layout.addView(ruleTV, ruleParams);
			ruleLayout.addView(layout);
		} else {
			RelativeLayout layout = new RelativeLayout(this);
			TextView ruleTV = new TextView(this);
			// Each row is its own RelativeLayout, so reusing the same id in every row does not
			// clash inside a row.
			ruleTV.setId(141972516);
			ruleTV.setTextSize(12);
			ruleTV.setPadding(dipToPx(5), dipToPx(15), dipToPx(5), dipToPx(5));
			ruleTV.setGravity(Gravity.CENTER_VERTICAL);
			ruleTV.setBackgroundColor(Color.WHITE);
			ruleTV.setText("在未完成以上任务前，请勿卸载该应用！");
			ruleTV.setTextColor(Color.GRAY);
			layout.addView(ruleTV);
			ruleLayout.addView(layout);
		}
	}

	/**
	 * Called at the end of onCreate after the listener is registered; it currently does nothing.
	 */
	private void afterInit() {
	}

	private void initSafeLogo() {
		ImageView safeLogo = new ImageView(this);
		// Added with GONE, so it takes no space in the header.
		safeLogo.setVisibility(View.GONE);
		safeLogo.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.safe_logo.png"));
		LayoutParams safeLogoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		safeLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headerLayout.addView(safeLogo, safeLogoParams);
	}

	private void initSizeView() {
		sizeView = new TextView(this);
		sizeView.setTextSize(12);
		LayoutParams sizeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed to the right of the download count with its top edge aligned, so size and count
		// share one line.
		sizeParams.addRule(RelativeLayout.RIGHT_OF, 141972508);
		sizeParams.addRule(RelativeLayout.ALIGN_TOP, 141972508);
		sizeParams.leftMargin = dipToPx(20);
		headerLayout.addView(sizeView, sizeParams);
	}

	private void initDownloadCountView() {
		downloadCountView = new TextView(this);
		// Anchor id: versionView and sizeView are positioned against this view.
		downloadCountView.setId(141972508);
		downloadCountView.setTextSize(12);
		LayoutParams countParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchors below the name view, which has the id 141972507.
		countParams.addRule(RelativeLayout.BELOW, 141972507);
		countParams.addRule(RelativeLayout.RIGHT_OF, 141972506);
		countParams.leftMargin = dipToPx(15);
		countParams.topMargin = dipToPx(5);
		headerLayout.addView(downloadCountView, countParams);
	}

	private void initNameView() {
		nameView = new TextView(this);
		nameView.setId(141972507);
		nameView.setTextSize(18);
		LayoutParams nameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchors right of the icon, which has the id 141972506.
		nameParams.addRule(RelativeLayout.RIGHT_OF, 141972506);
		nameParams.leftMargin = dipToPx(15);
		headerLayout.addView(nameView, nameParams);
	}

	private void initIconView() {
		iconView = new ImageView(this);
		// Anchor id read by the name, count, version and explanation views.
		iconView.setId(141972506);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams iconParams = new RelativeLayout.LayoutParams(
				dipToPx(65), dipToPx(65));
		iconView.setImageResource(R.drawable.abc_btn_borderless_material);
		headerLayout.addView(iconView, iconParams);
	}

	/**
	 * Nests wrapper (grey, 10dp top gap) inside scrollView, then a white inner layout, then
	 * mainContainer. A ScrollView takes one direct child, so everything that scrolls goes into
	 * mainContainer.
	 */
	private void initScrollContent() {
		LinearLayout wrapper = new LinearLayout(this);
		wrapper.setBackgroundColor(Color.parseColor(BG_COLOR));
		wrapper.setPadding(0, dipToPx(10), 0, 0);
		LinearLayout innerLayout = new LinearLayout(this);
		innerLayout.setBackgroundColor(Color.WHITE);
		innerLayout
				.setPadding(dipToPx(5), 0, dipToPx(5), dipToPx(50));
		mainContainer = new LinearLayout(this);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(Color.parseColor(BG_COLOR));
		mainContainer.setPadding(0, 0, 0, 0);
		innerLayout.addView(mainContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		wrapper.addView(innerLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		scrollView.addView(wrapper, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void initHeaderLayout() {
		headerLayout = new RelativeLayout(this);
		headerLayout.setPadding(dipToPx(5), dipToPx(5), dipToPx(5),
				dipToPx(5));
		headerLayout.setBackgroundColor(Color.WHITE);
		mainContainer.addView(headerLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dipToPx(120)));
	}

	private void initScrollView() {
		scrollView = new ScrollView(this);
		scrollView.setVerticalScrollBarEnabled(false);
		RelativeLayout.LayoutParams ScrollViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ScrollViewParams.setMargins(dipToPx(5), 0, dipToPx(5), dipToPx(5));
		scrollView.setPadding(dipToPx(5), 0, dipToPx(5), 0);
		scrollView.setBackgroundColor(Color.parseColor(BG_COLOR));
		contentLayout.addView(scrollView, ScrollViewParams);
	}

	private void initContentLayout() {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(this);
		contentLayout.setBackgroundColor(Color.parseColor(BG_COLOR));
		contentLayout.setLayoutParams(contentParams);
		// Hidden until a request finishes; onSuccess and onFailure make it visible.
		contentLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onFailure() {
		// Shows the layout even after a failure, with whatever it held before.
		contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		// A reply that is not a success leaves the content hidden and the fields unchanged.
		ResultBean resultBean = ResultUtil.getResult(result);
		if (resultBean.isSuccess()) {
			Gson gson = new Gson();
			appDetail = gson.fromJson(resultBean.getData(), AppDetail.class);
			ruleList = appDetail.getRuleList();
			contentLayout.setVisibility(View.VISIBLE);
			updateView();
		}
	}

	/**
	 * Fills every view from appDetail and can run more than once, since onRestart requests again.
	 * The rule and screenshot containers are emptied first so repeated calls do not duplicate
	 * rows.
	 */
	private void updateView() {
		if (appDetail != null) {
			contentLayout.setVisibility(View.VISIBLE);
			nameView.setText(appDetail.getName());
			sizeView.setText(appDetail.getSize());
			versionView.setText(appDetail.getVersion());
			downloadCountView.setText(appDetail.getDownloadCount());
			String detailStr = "" + appDetail.getIntro();
			introView.setText(detailStr);
			if (Utils.hasHoneycomb()) {
				// Posted so it runs after the text has been laid out with unlimited lines.
				// getLineCount then gives the full count: with 3 or fewer lines the expand link is
				// hidden, and the intro is then clamped to 3.
				introView.post(new Runnable() {

					@Override
					public void run() {
						if (introView.getLineCount() <= 3) {
							moreView.setVisibility(View.GONE);
						}
						introView.setMaxLines(DEFAULT_MIN_LINE_NUM);
					}
				});
			} else {
				// Before Honeycomb the text is not measured; the link is hidden and the whole
				// intro is shown.
				moreView.setVisibility(View.GONE);
				introView.setMaxLines(DEFAULT_MAX_LINE_NUM);
			}
			if (ruleList != null && ruleList.size() != 0) {
				ruleLayout.setVisibility(View.VISIBLE);
			}else{
				ruleLayout.setVisibility(View.GONE);
			}
			// The rule rows are removed even when ruleList is empty. In that case the title and
			// footer rows are still added but stay unseen because ruleLayout is GONE.
			if(ruleLayout.getChildCount() > 0){
				ruleLayout.removeAllViews();
			}
			addRuleItem(null, false, true);
			if (ruleList != null) {
				for (Rule rule : ruleList) {
					addRuleItem(rule, false, false);
				}
			}
			addRuleItem(null, true, false);
			mImageFetcher
					.loadImage(appDetail.getIconURL(), iconView);
			screenshotUrls = appDetail.getScreenshot();
			if(screenshotLayout.getChildCount() > 0){
				screenshotLayout.removeAllViews();
			}
			// screenshotUrls must be non-null here. Each image is half the screen wide with a 9:16
			// aspect. For screenWidth 1080 that is 540 wide and 540*16/9 = 960 high in integer
			// math, so the row scrolls sideways once there is more than one.
			for (int i = 0; i < screenshotUrls.size(); i++) {
				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.abc_btn_borderless_material);
				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
						screenWidth / 2, screenWidth / 2 * 16 / 9);
				imgParams.weight = 1.0f;
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				imgParams.setMargins(dipToPx(5), dipToPx(5), dipToPx(5),
						dipToPx(5));
				screenshotLayout.addView(img, imgParams);
				// A placeholder drawable is set first and replaced when the image fetcher loads
				// the URL.
				mImageFetcher.loadImage(screenshotUrls.get(i), img);
			}
			updateActionButton(state);
			applyTitleBarColor();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the detail when the user comes back, for example from an installer or the opened
		// app, so rule progress and labels are refreshed.
		request();
	}

	private void applyTitleBarColor() {
		try {
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
			// title bar then falls back to red.
			titleBarLayout.setBackgroundColor(Color.parseColor(intentData
					.getBackground()));
			titleBarLayout.setVisibility(View.VISIBLE);
		} catch (IllegalArgumentException e) {
			titleBarLayout.setBackgroundColor(Color.RED);
			titleBarLayout.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
	}

	private void updateActionButton(int actionState) {
		// Reset to green every time because case 4 switches to grey; without the reset a later
		// state would keep the grey background.
		actionButton.setBackgroundDrawable(GREEN_DRAWABLE_BG);
		switch (actionState) {
		case 1:
			actionButton.setText("安装");
			break;
		case 2:
			actionButton.setText("打开");
			break;
		case -1:
			actionButton.setText("暂停");
			break;
		case 4:
			actionButton.setText("已完成");
			actionButton.setBackgroundDrawable(GRAY_DRAWABLE_BG);
			break;
		// Covers 0 and 3 as well as any other value. During a download, onDownloading overwrites
		// this label with the percentage.
		default:
			actionButton.setText("下载");
			break;
		}
	}

	public void request() {
		// Hides the content until the new response arrives and onSuccess shows it again.
		contentLayout.setVisibility(View.GONE);
		onRequest();
	}

	@Override
	protected void onRequest() {
		// With an empty detail URL nothing is posted and the content stays hidden.
		String detail_url = intentData
				.getDetailUrl();
		if (!StringUtils.isEmpty(detail_url)) {
			try {
				DetailParams params = new DetailParams();
				params.setId(intentData.getRequestId());
				params.setSpaceId(PointsManager.getSpaceID());
				params.setAuctionId(intentData.getId());
				DeviceInfo device = DeviceManager.getInstance().getDeviceInfo(
						this);
				params.setDevice(device);
				AppInfo appInfo = AppManager.getInstance(this).getAppInfo();
				NetworkInfo netInfo = new NetworkInfo();
				//添加sdk版本号参数
				Ext ext = new Ext();
				ext.setSdkVersion("2.5");
				netInfo.setOperatorName(HttpUtil.getOperatorName(this));
				netInfo.setState(HttpUtil.getNetWorkState(this));
				params.setDevice(device);
				params.setApp(appInfo);
				params.setNetInfo(netInfo);
				params.setExt(ext);
				Gson gson = new Gson();
				// The params are serialized with Gson and re-parsed into a JSONObject because post
				// takes a JSONObject; a parse failure is only printed and no request is sent.
				String json = gson.toJson(params);
				MyLogger.jLog().d("params = " + json);
				JSONObject jsonObject = new JSONObject(json);
				post(detail_url, jsonObject, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void setTitle(TextView title) {
		title.setText("应用详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 141972509:
			// Each state picks the next step in the flow. In state 1 the downloaded file is looked
			// up by its URL and installed, and nothing happens if there is no record. State 2
			// opens the app by its stored package name. State 3 asks the service for a type 2
			// action. State 4 only shows a toast. Every other state, including -1 after an error,
			// starts the download service again.
			switch (state) {
			case 1:
				DbAppDao dao = new DbAppDao(this);
				DbApp a = dao.findAppsByURL(appDetail.getFileURL());
				if (a != null) {
					File f = new File(a.getInstallPath());
					AppManager.getInstance(AppDetailActivity.this)
							.installAPK(f);
				}
				break;
			case 2:
				AppManager.getInstance(AppDetailActivity.this).openApp(
						findPackageName(appDetail.getFileURL()));
				break;
			case 3:
				startBackgroundService();
				break;
			case 4:
				showToast("该任务已完成");
				break;
			default:
				startAdService();
				break;
			}
			break;
		case 141972520:
			// Toggles on the current max line count. Expanding also changes the link text and
			// scrolls to the bottom.
			if (introView.getMaxLines() == DEFAULT_MIN_LINE_NUM) {
				moreView.setText("收起");
				introView.setMaxLines(DEFAULT_MAX_LINE_NUM);
				// Posted so fullScroll runs after the layout grows; called at once, it would
				// scroll against the old, shorter height.
				scrollView.post(new Runnable() {

					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			} else {
				moreView.setText("更多>>");
				introView.setMaxLines(DEFAULT_MIN_LINE_NUM);
			}
			introView.requestLayout();
			break;

		default:
			break;
		}

	}

	private void startBackgroundService() {
		Intent service = new Intent(this, AdService.class);
		service.putExtra("type", 2);
		startService(service);
	}

	/**
	 * Returns the package name of the first stored record whose fileURL matches, or null when
	 * there is none. String.valueOf turns a null URL into the text "null". Doubling each single
	 * quote keeps the value inside the SQL string literal, so "it's" is matched as 'it''s'.
	 */
	private String findPackageName(String fileURL) {
		FinalDb db = FinalDb.create(AppDetailActivity.this);
		// Escape quotes so the URL cannot break out of the SQL literal
		List<DbApp> apps = db.findAllByWhere(DbApp.class, "fileURL = '"
				+ String.valueOf(fileURL).replace("'", "''") + "'");
		for (DbApp a : apps) {
			return a.getPackageName();
		}
		return null;
	}

	/**
	 * Sends the ad service a type 1 request carrying the ids and monitoring URLs from intentData.
	 * appDetail must already be loaded, since the app name is read from it; the button is only
	 * visible after a successful load.
	 */
	private void startAdService() {
		Intent service = new Intent(AppDetailActivity.this, AdService.class);
		AdServer adServer = new AdServer();
		adServer.setId(intentData.getId());
		adServer.setRequestId(intentData.getRequestId());
		Advertisement advert = new Advertisement();

		advert.setFileURL(intentData.getFileURL());
		advert.setMonitorInstalledAppURL(intentData.getInstalledAppURL());
		advert.setMonitorUninstalledAppURL(intentData.getUninstalledAppURL());
		advert.setMonitorDownloadedURL(intentData.getDownloadAppURL());
		advert.setMonitorActivatedAppURL(intentData.getActivatedAppURL());
		advert.setId(intentData.getAppId());
		advert.setAppName(appDetail.getName());
		adServer.setAdvert(advert);
		service.putExtra("adServer", adServer);
		service.putExtra("type", 1);
		startService(service);
	}

	@Override
	public void onDownloadFinish(String url) {
		// Events for other downloads are ignored; only the file URL this page was opened for
		// changes the label and state.
		if (url.equals(intentData.getFileURL())) {
			if (actionButton != null)
				actionButton.setText("安装");
			// Moving to state 1 makes the next click install the file instead of downloading
			// again.
			state = 1;
		}
	}

	@Override
	public void onInstalledFinish(String url) {
		if (url.equals(intentData.getFileURL())) {
			if (actionButton != null) {
				actionButton.setText("打开");
			}
			state = 2;
		}
	}

	@Override
	public void onDownloading(String url, float percent) {
		if (url.equals(intentData.getFileURL())) {
			if (actionButton != null) {
				// Formats the progress with two decimals, so 42.5 is shown as "42.50%".
				actionButton.setText(new StringBuilder().append(
						String.format("%.2f", percent)).append("%").toString());
			}
			state = 3;
		}
	}

	@Override
	public void onUninstalledFinish(String url) {
		// Uninstall events for this file are matched but change nothing.
		if (url.equals(intentData.getFileURL())) {

		}
	}

	@Override
	public void onError(String url) {
		if (url.equals(intentData.getFileURL())) {
			if (actionButton != null) {
				actionButton.setText("暂停");
			}
			// State -1 shows the paused label, and a click falls to the default branch of onClick,
			// which starts the download service again.
			state = -1;
		}
	}
}
