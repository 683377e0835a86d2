package com.solretix.android.offers;

interface PageListener {
	void onNextPage(int nextStart);
}
