package com.jy.func;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 积分墙页面的基类:子类给出数据、资源和界面
 */
public abstract class OfferBaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initRecourse();
		setContentView(initView());
	}

	protected abstract void initRecourse();

	protected abstract void initData();

	protected abstract View initView();
}
