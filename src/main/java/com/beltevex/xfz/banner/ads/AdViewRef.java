package com.beltevex.xfz.banner.ads;

/**
 * 持有AdView的引用，供StatsSubmitThread、ImageDownloadThread使用
 */
final class AdViewRef extends AdViewHolder {
	AdViewRef(AdView adView) {
		super(adView);
	}
}
