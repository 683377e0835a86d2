/*
 * Records the submit time in preferences. If the list is non-empty, it then appends each
 * ShowRecord to the given buffer and sends the text through AdView.access$3100 with the SHOW
 * parameter.
 */
package com.beltevex.xfz.banner.ads;

import android.content.Context;

import com.beltevex.xfz.banner.codec.DeviceUtils;
import com.beltevex.xfz.banner.parameter.ParamType;

import java.util.ArrayList;

/**
 * 广告条上传广告数据线程
 */
final class DataSubmitThread extends Thread {
	private AdViewHolder owner;
	private Context  context;
	private ArrayList sds;
	private StringBuffer sb;

	DataSubmitThread(AdViewHolder owner, Context context, ArrayList sds, StringBuffer sb) {
		this.owner = owner;
		this.context = context;
		this.sds = sds;
		this.sb = sb;
	}

	@Override
	public final void run() {
		long currentTime = System.currentTimeMillis();
		// The timestamp is saved even when the list is empty and nothing is sent.
		DeviceUtils.saveLongPref(context, "submitData",
				"submitTime", currentTime);
		if(sds.size() > 0){
			for(Object obj : sds){
				ShowRecord sdItem = (ShowRecord)obj;
				// Each record becomes adId#showTime followed by a comma, added after any existing
				// buffer text, e.g. two records give "a#1,b#2,".
				sb.append(sdItem.adId).append("#").append(sdItem.showTime).append(",");
			}
			AdView.access$3100(owner.adView.getContext(),
					sb.toString(), ParamType.SHOW.getValue());
		}
	}
}
