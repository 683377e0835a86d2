package com.beltevex.xfz.banner.ads;

import com.beltevex.xfz.banner.codec.DeviceUtils;
import com.beltevex.xfz.banner.parameter.ParamType;

import java.util.ArrayList;

final class StatsSubmitThread extends Thread {
    private AdViewRef wrapper;
    
    StatsSubmitThread(AdViewRef wrapper){
        this.wrapper = wrapper;
    }
    @Override
    public final void run() {
        
        StringBuffer showBuffer = new StringBuffer();
        // Each record is sent as "adId#showTime," and the whole list goes in one SHOW submission.
        ArrayList<ShowRecord> showRecords = BannerDao.loadShowRecords(wrapper.adView.context);
        // The submit time is saved before sending, so it is recorded even when there is nothing to
        // send.
        DeviceUtils.saveLongPref(wrapper.adView.context, "submitData", "submitTime", System.currentTimeMillis());
        if(showRecords.size()>0){
            for(ShowRecord showData:showRecords){
                showBuffer.append(showData.adId+"#"+showData.showTime).append(",");
            }
            
            AdView.submitStats(wrapper.adView.getContext(), showBuffer.toString(), ParamType.SHOW.getValue());
            
        }
        try {
            // Keeps the SHOW and CLICK submissions 50 ms apart.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (wrapper.adView.clickedAd != null) {
            AdView.submitStats(AdView.appContext, wrapper.adView.clickedAd.id, ParamType.CLICK.getValue());
        }

    }
}
