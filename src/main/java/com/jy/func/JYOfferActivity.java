/*
 * Builds and runs the offer wall screen. The layout is made in code: a header banner, a two-tab
 * bar, and one container that shows a single list fragment at a time, starting with the task list.
 * Clicks on the banner and the tabs all arrive at onClick. It dispatches on the clicked view's
 * Integer tag to show help, swap the fragment in the container, or ask to leave. The exit click
 * and the back key both open the same confirm dialog. Its confirm button notifies the registered
 * sign-out listener and then finishes the activity.
 */
package com.jy.func;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.func.dialog.ConfirmDialog;
import com.jy.func.dialog.ConfirmDialogListener;
import com.jy.func.dialog.HelpDialog;
import com.jy.func.dialog.SponsorBannerView;
import com.jy.func.dialog.TabBar;
import com.jy.func.lner.SignOutListener;
import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.DensityUtil;
import com.jy.func.task.PrefsHelper;

@SuppressLint("NewApi")
public class JYOfferActivity extends OfferBaseActivity implements View.OnClickListener {
	/**
	 * Taken from the TabBar in initView; onClick recolors these to mark which tab is current.
	 */
	private TextView tvOne, tvTwo;
	private LinearLayout ll_one, ll_two;
	// 两个Fragment
	TaskOfferFragment fragment_first;
	SignOfferFragment fragment_three;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private ConfirmDialog ConDialog;

	@Override
	protected void initRecourse() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected ViewGroup initView() {

		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mLinearLayout.setBackgroundColor(Color.rgb(255, 255, 255));

		// 头部导航条
		SponsorBannerView mHeadBannerView = new SponsorBannerView(this);
		mHeadBannerView.getBackLayout().setOnClickListener(this);
		mHeadBannerView.getHelpLayout().setOnClickListener(this);
		// The title comes from the "JYTitle" preference, which JYOfferWall.setTitle writes. The
		// built-in default is shown until a title has been stored.
		mHeadBannerView.getTitleView().setText(
				PrefsHelper.getString(this, "JYTitle", "晨星赞助墙").trim());
		mLinearLayout.addView(mHeadBannerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45.0F)));

		// 头部按钮
		TabBar topBtn = new TabBar(this);
		ll_one = topBtn.getTabOneLayout();
		ll_two = topBtn.getTabTwoLayout();
		tvOne = topBtn.getTvOne();
		tvTwo = topBtn.getTvTwo();
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		mLinearLayout.addView(topBtn);

		// fragment页面
		LinearLayout mLinearLayoutBottom = new LinearLayout(this);
		mLinearLayoutBottom
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		mLinearLayoutBottom.setOrientation(LinearLayout.VERTICAL);
		// The fragment transactions here and in onClick target the container by this id, so all of
		// them must use the same value.
		mLinearLayoutBottom.setId(0x111111);
		mLinearLayout.addView(mLinearLayoutBottom);

		// fragment显示设置
		// 初始启动为应用任务
		fragment_first = new TaskOfferFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// replace rather than add keeps exactly one fragment in the container; the tag names it in
		// the fragment manager.
		fragmentTransaction.replace(0x111111, fragment_first, "first_Fragment");
		fragmentTransaction.commit();

		return mLinearLayout;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is cast to Integer and unboxed, so every view wired to this
		// listener needs an Integer tag.
		switch ((Integer) v.getTag()) {
		// 帮助界面
		case 0x111120:
			new HelpDialog(this).show();
			break;
		
		case 0x111107:
			// Disabling the shown tab's layout stops repeat clicks on it. The green and black
			// colors mark which tab is current.
			ll_one.setEnabled(false);
			ll_two.setEnabled(true);
			tvOne.setTextColor(0xff228B22);
			tvTwo.setTextColor(0xff000000);
			if (fragment_first == null) {
				fragment_first = new TaskOfferFragment();
			}
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(0x111111, fragment_first,
					"first_Fragment");
			fragmentTransaction.commit();
			break;
		// Mirror of the case above: this enables tab one, disables tab two and shows the sign
		// list, creating it on first use.
		case 0x111108:
			ll_one.setEnabled(true);
			ll_two.setEnabled(false);
			tvOne.setTextColor(0xff000000);
			tvTwo.setTextColor(0xff228B22);
			if (fragment_three == null) {
				fragment_three = new SignOfferFragment();
			}
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(0x111111, fragment_three,
					"fragment_three");
			fragmentTransaction.commit();
			break;
		// Same exit path that the back key takes.
		case 0x111116:
			SignOutDlg();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the confirm dialog rather than leaving directly; leaving happens only
		// through the dialog's confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SignOutDlg();
		}

		return false;
	}

	private void SignOutDlg() {
		final JYOfferActivity activity = this;
		// A new dialog is built and shown on every call, replacing the ConDialog reference.
		ConDialog = new ConfirmDialog(
				this,
				"免费下载应用可以获得奖励,隔天签到还可以获得额外奖励~",
				new ConfirmDialogListener() {

					@Override
					public void onCancel(ConfirmDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onConfirm(ConfirmDialog dialog) {

						dialog.dismiss();

						// The listener is read from the AssetImageLoader singleton, where
						// JYOfferWall.setOnSignOutListener stores it. It is null when none was
						// set, so the call is skipped.
						SignOutListener SignOutLner = AssetImageLoader
								.getInstance(activity.getApplicationContext()).getSignOutListener();

						if (SignOutLner != null) {
							SignOutLner.onResponse();
						}

						// The sign-out callback runs before the activity is finished.
						activity.finish();
					}
				});

		ConDialog.setButtonTexts("继续任务", "退出");

		ConDialog.show();
	}
}
