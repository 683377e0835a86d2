package com.EVTALIA.offer.score;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.EVTALIA.offer.score.view.BasePageView;
import com.EVTALIA.offer.score.view.NetErrorView;
import com.EVTALIA.offer.score.view.OfferWebView;
import com.EVTALIA.offer.score.view.RewardBannerView;
import com.EVTALIA.offer.score.view.SignWebView;
import com.EVTALIA.offer.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer wall: a banner, two tabs and a ViewPager over the pages list.
 */
public class ScoreActivity extends Activity {

	private static final int tabRecommend = 0;
	private static final int tabSign = 1;
	/**
	 * Static, so the colors carry over from an earlier instance when the stored index has no case.
	 */
	private static String accentColor;
	private LinearLayout rootLayout;
	private int colorIndex;
	private FrameLayout frameLayout;
	static String mainColor;
	private RewardBannerView headerView;
	private String sessionId;
	private String appId, uid;

	private SharedPreferences colorPrefs;
	ViewPager viewPager;
	RadioGroup tabGroup;
	int selectedTab;
	List pages;

	private View createTab(String title, int id) {
		RadioButton tabBtn = new RadioButton(this);
		tabBtn.setId(id);
		// Each tab is half the screen width, so the two fill the row; a 1080 px screen gives 540
		// px per tab.
		LayoutParams lp = new LayoutParams(DeviceInfo2.getScreenWidth(this) / 2,
				LayoutParams.MATCH_PARENT);
		tabBtn.setButtonDrawable(android.R.color.transparent);
		tabBtn.setText(title);
		tabBtn.setTextSize(18);
		tabBtn.setGravity(Gravity.CENTER);
		tabBtn.setLayoutParams(lp);
		return tabBtn;
	}

	private void saveScreenSize() {
		SharedPreferences mPrefs = getSharedPreferences("Screen", MODE_PRIVATE);
		Editor e = mPrefs.edit();
		e.putInt("width", DeviceInfo2.getScreenWidth(this));
		// The key is "high", not "height"; anything reading "Screen" must use the same key.
		e.putInt("high", DeviceInfo2.getScreenHeight(this));
		e.commit();
	}

	private void buildLayout() {
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(lp);
		this.setContentView(rootLayout);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(500);
		rootLayout.startAnimation(alphaAnimation);

		headerView = new RewardBannerView(this, sessionId,mainColor);
		rootLayout.addView(headerView);

		// When offline, an error view is added above the tabs and the rest of the layout is still
		// built.
		if (!DeviceInfo2.isNetworkConnected(ScoreActivity.this)) {
			NetErrorView netErrorView = new NetErrorView(this, pages,
					rootLayout);
			rootLayout.addView(netErrorView);
		}

		tabGroup = new RadioGroup(this);
		tabGroup.setOrientation(LinearLayout.HORIZONTAL);
		tabGroup.setGravity(Gravity.CENTER);
		LayoutParams tags = new LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceInfo2.getScreenHeight(this) / 15);
		tabGroup.setLayoutParams(tags);
		tabGroup.addView(createTab("精品推荐", tabRecommend));
		tabGroup.addView(createTab("签到奖励", tabSign));
		// Checks tabRecommend, whose id is 0. The loop below styles only this first state; later
		// tab changes go to TabCheckListener.
		tabGroup.check(0);
		for (int count = 0; count < tabGroup.getChildCount(); count++) {
			try {
				if (((RadioButton) tabGroup.getChildAt(count)).isChecked()) {
					tabGroup.getChildAt(count).setBackgroundDrawable(
							new BitmapDrawable(getResources(), getAssets()
									.open("tab_select.png")));
					((RadioButton) tabGroup.getChildAt(count)).setTextColor(Color
							.parseColor(mainColor));
				} else {
					tabGroup.getChildAt(count).setBackgroundDrawable(
							new BitmapDrawable(getResources(), getAssets().open(
									"tab_normal.png")));
					((RadioButton) tabGroup.getChildAt(count)).setTextColor(Color
							.BLACK);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rootLayout.addView(tabGroup);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

		viewPager = new ViewPager(this);
		LayoutParams lpw = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(lpw);
		rootLayout.addView(viewPager);
		viewPager.setAdapter(new TabPagerAdapter(this));
		viewPager.setOnPageChangeListener(new TabPageListener(this));
		((BasePageView) pages.get(0)).load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which buildLayout calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("Id", MODE_PRIVATE);
		appId = sp.getString("appid", "");
		uid = sp.getString("uid", "");

		colorPrefs = getSharedPreferences("Scolor",
				Context.MODE_APPEND);
		String num = colorPrefs.getString("color",
				"");
		// "d" and "" both mean index 0, the value UiSettingsTask stores when no color was sent.
		if (num.equals("d") || num.equals("") || num == null) {
			num = "0";
		}
		try {
			// A non-numeric value also falls back to 0.
			colorIndex = Integer.parseInt(num);
		} catch (Exception e) {
			colorIndex = 0;
		}

		// Indexes above 6 hit default and keep the colors already in the static fields.
		switch (colorIndex) {
		case 0:
			mainColor = "#f54533";
			accentColor = "#fc832f";
			break;
		case 1:
			mainColor = "#000000";
			accentColor = "#747474";
			break;
		case 2:
			mainColor = "#006db1";
			accentColor = "#1aa9f4";
			break;
		case 3:
			mainColor = "#60a004";
			accentColor = "#82d40a";
			break;
		case 4:
			mainColor = "#7f4fc0";
			accentColor = "#9e64ea";
			break;
		case 5:
			mainColor = "#d12c16";
			accentColor = "#f83619";
			break;
		case 6:
			mainColor = "#ffad00";
			accentColor = "#ffcf00";
			break;
		default:
			break;
		}
		saveScreenSize();

		// The pages must exist before buildLayout, which hands the list to NetErrorView and loads
		// page 0.
		pages = new ArrayList();
		pages.add(new OfferWebView(this, appId, uid));
		pages.add(new SignWebView(this, appId, uid));
		buildLayout();
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().freeMemory();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Fades the layout out as the activity stops, mirroring the fade-in in buildLayout.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation.setDuration(500);
		rootLayout.startAnimation(alphaAnimation);
		super.onStop();
	}

}
