package com.beltevex.xfz.banner.ads;

/**
 * 持有AdView的引用，供AdContainerPlacer、DataSubmitThread使用
 */
class AdViewHolder {
	AdView adView;

	AdViewHolder(AdView adView) {
		this.adView = adView;
	}
}
