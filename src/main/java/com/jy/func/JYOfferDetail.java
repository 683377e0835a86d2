/*
 * Shows the detail page for one offer. It is a full-screen layout built in code whose only child
 * is a container filled with a new TaskDetailFragment. The list fragments start this activity with
 * the chosen offer's fields as intent extras.
 */
package com.jy.func;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class JYOfferDetail extends OfferBaseActivity {
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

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

		// fragment页面
		LinearLayout mLinearLayoutBottom = new LinearLayout(this);
		mLinearLayoutBottom
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		mLinearLayoutBottom.setOrientation(LinearLayout.VERTICAL);
		// The replace call below targets the container by this id, so the two must match.
		mLinearLayoutBottom.setId(0x111119);
		mLinearLayout.addView(mLinearLayoutBottom);

		// 应用详情页面
		TaskDetailFragment taskDetailFrame = new TaskDetailFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Each call creates a new TaskDetailFragment; replace swaps out any fragment already held
		// in the container.
		fragmentTransaction.replace(0x111119, taskDetailFrame,
				"TaskDetailFrame");
		fragmentTransaction.commit();

		return mLinearLayout;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
