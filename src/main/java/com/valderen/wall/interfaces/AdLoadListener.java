/*
 * Callback for an ad load: success brings the ad list, a code and apply data; failure brings a
 * code and message.
 */
package com.valderen.wall.interfaces;

import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.ApplyAdBean;

import java.util.List;

/**
 * loading ads listener.
 */
public interface AdLoadListener {

	@SuppressWarnings("rawtypes")
    public void onReceivedAd(List<AdBean> beans, int code, ApplyAdBean applyAdBean);
	
	public void onReceivedFailedAd(Object code, String errorMsg);
}
