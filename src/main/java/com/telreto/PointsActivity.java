/*
 * Hosts a two-tab points wall. It reads an AdClient from the launching intent and hands it to two
 * TaskFragment instances that differ only in their tab index. A progress bar stays up until a
 * fragment reports a PointWallStyle through onLoadFinish, which recolours the title bar, the title
 * and the tab strip. A black bottom bar with a logo and a tappable help label is added to the
 * content view, and tapping the label opens RuleExplainDialog. Both the back key and the
 * base-class finish callback lead to one confirmation dialog, and the activity finishes only when
 * its positive button is pressed.
 */
package com.telreto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telreto.bean.AdClient;
import com.telreto.bean.PointWallStyle;
import com.telreto.constant.Resource;
import com.telreto.fragment.TaskFragment;
import com.telreto.util.MyLogger;
import com.telreto.util.StringUtils;

import java.util.LinkedHashMap;

public class PointsActivity extends PageViewActivity implements View.OnClickListener,
		HttpActivity.OnActivityFinishListener, TaskFragment.OnLoadFinishListener {

	public static final String TAB_INDEX_KEY = "tabIndex";
	public static final int TAB_TASK_INDEX = 1;
	public static final int TAB_EXTRA_INDEX = 2;
	/**
	 * View ids for the bottom-bar label, checked in onClick; ABOUT_ID is the one assigned in
	 * initBottomBar.
	 */
	private static final int ABOUT_ID = 141972510;
	private static final int FEEDBACK_ID = 141972511;
	private AdClient client;
	private RuleExplainDialog ruleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the field is already set if the base class builds its
		// fragments during that call; without the extra it stays null and both bundles carry null.
		client = (AdClient) getIntent().getSerializableExtra("client");
		super.onCreate(savedInstanceState);
		// Stays visible until updateStyle hides it, and that happens only when a non-null style
		// arrives.
		mProgressBar.setVisibility(View.VISIBLE);
		setOnActivityFinishListener(this);
	}

	@Override
	protected LinkedHashMap<String, Fragment> setFragment() {
		Bundle bundle_task = new Bundle();
		bundle_task.putSerializable("client", client);
		bundle_task.putInt(TAB_INDEX_KEY, TAB_TASK_INDEX);
		Bundle bundle_extra = new Bundle();
		bundle_extra.putSerializable("client", client);
		bundle_extra.putInt(TAB_INDEX_KEY, TAB_EXTRA_INDEX);
		// LinkedHashMap keeps insertion order, so the task tab comes first and the extra tab
		// second. Both are the same fragment class, told apart only by the TAB_INDEX_KEY value, 1
		// or 2.
		LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();
		TaskFragment taskFragment = new TaskFragment();
		TaskFragment extraFragment = new TaskFragment();
		taskFragment.setArguments(bundle_task);
		extraFragment.setArguments(bundle_extra);
		fragments.put("任务列表", taskFragment);
		fragments.put("额外奖励", extraFragment);
		return fragments;
	}

	@Override
	protected void initView() {
		super.initView();
		initBottomBar();
	}

	public void updateStyle(PointWallStyle style) {
		titleBarLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		// Each style field falls back to a fixed default when empty. A non-empty colour string
		// goes through Color.parseColor, which throws IllegalArgumentException for an unknown
		// colour name or a malformed hex string.
		if (StringUtils.isEmpty(style.getBackground())) {
			titleBarLayout.setBackgroundColor(Color.RED);
		} else {
			titleBarLayout.setBackgroundColor(Color.parseColor(style.getBackground()));
		}
		if (StringUtils.isEmpty(style.getWallListTitle())) {
			title.setText("精品应用");
		} else {
			title.setText(style.getWallListTitle());
		}
		if (StringUtils.isEmpty(style.getTabTextColor())) {
			title.setTextColor(Color.WHITE);
		} else {
			title.setTextColor(Color.parseColor(style.getTabTextColor()));
		}
		if (StringUtils.isEmpty(style.getTabInditBackground())) {
			// The tab line colour is passed on as a string rather than parsed here.
			tabLineLayout.setTabLineCorlor("#009900");
		} else {
			tabLineLayout.setTabLineCorlor(style.getTabInditBackground());
		}
		if (StringUtils.isEmpty(style.getTabBackground())) {
			radioGroup.setBackgroundColor(Color.WHITE);
		} else {
			radioGroup.setBackgroundColor(Color.parseColor(style.getTabBackground()));
		}
	}

	@Override
	public void onLoadFinish(PointWallStyle style) {
		// A null style changes nothing, so the progress bar keeps showing.
		if (style != null) {
			updateStyle(style);
		}
	}

	private void initBottomBar() {
		RelativeLayout bottomItemLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomItemLayout.setBackgroundColor(Color.BLACK);
		bottomItemLayout.setPadding(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
		ImageView companyLogo = new ImageView(this);
		companyLogo.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.bottom_logo.png"));
		companyLogo.setScaleType(ScaleType.CENTER);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomItemLayout.addView(companyLogo, logoParams);
		TextView aboutTV = new TextView(this);
		aboutTV.setId(ABOUT_ID);
		aboutTV.setOnClickListener(this);
		Drawable d = new BitmapDrawable(Resource.getBitmapFromRes("/assets/com.telreto.problem_desc.png"));
		// setCompoundDrawables uses the drawable's existing bounds, so they are set to 16dp square
		// first; otherwise the icon would draw with zero size.
		d.setBounds(0, 0, dipToPx(16), dipToPx(16));
		aboutTV.setCompoundDrawablePadding(dipToPx(5));
		aboutTV.setCompoundDrawables(d, null, null, null);
		aboutTV.setText("赚取积分说明");
		aboutTV.setTextSize(12);
		aboutTV.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = dipToPx(15);
		bottomItemLayout.addView(aboutTV, params);
		contentView.addView(bottomItemLayout, bottomParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ABOUT_ID:
			MyLogger.jLog().d("about->");
			// A new dialog is built on every tap, and the field keeps only the latest one.
			ruleDialog = new RuleExplainDialog(this);
			ruleDialog.show();
			break;
		case FEEDBACK_ID:
			MyLogger.jLog().d("feedback->");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			// Consuming the back key stops the default finish, so leaving happens only through the
			// dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The negative button has no listener, so it only dismisses the dialog and the activity
		// stays open.
		builder.setMessage("免费下载应用就可以获得金币，您不再看看吗？？").setTitle("提示")
				.setNegativeButton("好的，我再看看", null)
				.setPositiveButton("不了，谢谢", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.create().show();
	}

	@Override
	public void onFinish() {
		showExitDialog();
	}
}
