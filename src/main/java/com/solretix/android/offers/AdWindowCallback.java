package com.solretix.android.offers;

interface AdWindowCallback {
	void onResponseFinished(String content, String code);
}
