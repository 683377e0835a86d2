package com.solretix.android.offers;

/**
 * 激活上报的结果：刷新页面上的积分，失败时提示
 */
class InstallCallback implements AddScoreListener {
	final OffersActivity activity;

	InstallCallback(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void addScoreSucceed(int all_score, int add_score, String unit_name) {
		AdUtils.saveValue(activity, "allScore", "" + all_score);
		AdUtils.saveValue(activity, "unit", unit_name);
		activity.handler.sendEmptyMessage(10000);
	}

	@Override
	public void addScoreFaild(String error) {
		activity.toastMessage = error;
		activity.handler.sendEmptyMessage(10005);
	}
}
