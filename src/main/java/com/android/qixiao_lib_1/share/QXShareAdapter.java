/*
 * Customizes ShareSDK's authorization page. onCreate hides the ShareSDK logo and the title bar and
 * turns off the default pop-up animation. It then slides the body's parent in from one full width
 * to the left over 200 ms. onDestroy and onFinish keep the superclass behavior.
 */
package com.android.qixiao_lib_1.share;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class QXShareAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		hideShareSDKLogo();
		disablePopUpAnimation();
		
		getTitleLayout().setVisibility(View.GONE);
		
		View rv = (View)getBodyView().getParent();
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
		ta.setDuration(200);
		rv.setAnimation(ta);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onFinish() {
		return super.onFinish();
	}

}
