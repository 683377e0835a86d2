package com.solretix.android.offers;

interface AdActionListener {
	void openPage(String url);

	void openUrl(String url);

	void download(String url);

	void openFinish(boolean success, String msg);
}
