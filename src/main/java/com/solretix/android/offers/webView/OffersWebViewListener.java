package com.solretix.android.offers.webView;

public interface OffersWebViewListener {
	void onPageStart(String url);

	void onOpenFinish(boolean success, String url);

	/** 非http链接（如 market:、tel:） */
	void onOpenPage(String url);

	void onOpenUrl(String url);
}
