/*
 * Swaps a prepared ad container into the owning AdView. Any container left over from an earlier
 * run is removed first, and then the new one is centred and added. With mode 0 it is animated in
 * and the refresh timer is restarted. With any other mode it is recorded as the container to
 * remove on the next run. A message with what=15 goes to the view's handler unless the ad's style
 * id is "2", and AdView.access$5400 runs in the finally block whether placement succeeded or
 * threw.
 */
package com.beltevex.xfz.banner.ads;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.Random;

final class AdContainerPlacer implements Runnable
{
    private AdViewHolder owner;
    /**
     * 0 means show now with an animation and timer; any other value stores the added container in
     * oldContainer instead.
     */
    private int mode;

    AdContainerPlacer(AdViewHolder owner, int mode)
    {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run()
    {
        try
        {
            try
            {
                int time = 0;
                float moveX = 0.0F;
                float moveY = 0.0F;
                // A container recorded by a non-zero mode run is removed here, so the next run
                // replaces it rather than stacking views.
                if(this.owner.adView.oldContainer != null)
                {
                    System.out.println("remove view....");
                    this.owner.adView.removeView(this.owner.adView.oldContainer);
                    this.owner.adView.oldContainer = null;
                }
                // 17 is Gravity.CENTER, so the added container sits in the middle of the AdView.
                this.owner.adView.setGravity(17);
                this.owner.adView.addView(this.owner.adView.adContainer);
                // mode 0: show the new container with an animation, otherwise keep it for later removal
                if(mode == 0)
                {
                    if(this.owner.adView.currentAd.showTime != null)
                    {
                        // A non-numeric showTime throws NumberFormatException. The outer catch
                        // logs it, so the animation, adLoading reset and handler message are
                        // skipped, but the finally call still runs.
                        time = Integer.parseInt(owner.adView.currentAd.showTime);
                    }
                    // A missing or zero showTime leaves the current timer alone. Otherwise the
                    // timer is stopped and then restarted with the value as both int arguments,
                    // e.g. "30" gives setRefreshTimer(true, 30, 30).
                    if(time != 0)
                    {
                        this.owner.adView.setRefreshTimer(false, 0, 0);
                        this.owner.adView.setRefreshTimer(true, time, time);
                    }
                    // slide in from a random side
                    switch(new Random().nextInt(4))
                    {
                        // nextInt(4) yields 0 to 3, and each case offsets the start by one full
                        // height or width, so the container slides in from above, below, left or
                        // right. For example, case 1 on a 50px-high view starts 50px below.
                        case 0:
                            moveY = -this.owner.adView.getHeight();
                            break;
                        case 1:
                            moveY = this.owner.adView.getHeight();
                            break;
                        case 2:
                            moveX = -this.owner.adView.getWidth();
                            break;
                        case 3:
                            moveX = this.owner.adView.getWidth();
                            break;
                        default:
                            break;
                    }
                    // The fade path ignores moveX and moveY.
                    if(AdView.useFadeAnimation)
                    {
                        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                        animation.setDuration(800L);
                        this.owner.adView.adContainer.startAnimation(animation);
                    } else
                    {
                        TranslateAnimation localTranslateAnimation = new TranslateAnimation(moveX, 0.0F, moveY, 0.0F);
                        localTranslateAnimation.setDuration(300L);
                        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                        localAlphaAnimation.setDuration(200L);
                        // AnimationSet(true) shares one interpolator across both animations; the
                        // 200ms fade ends before the 300ms slide.
                        AnimationSet localAnimationSet = new AnimationSet(true);
                        localAnimationSet.addAnimation(localTranslateAnimation);
                        localAnimationSet.addAnimation(localAlphaAnimation);
                        this.owner.adView.adContainer.startAnimation(localAnimationSet);
                    }
                    // adLoading is cleared only on the mode 0 path.
                    this.owner.adView.adLoading = false;
                    AdView.access$4600();
                } else
                {
                    this.owner.adView.oldContainer = this.owner.adView.adContainer;
                }
                // The literal is on the left, so a null styleTypeId still sends the message.
                if(!"2".equalsIgnoreCase(this.owner.adView.currentAd.styleTypeId))
                {
                    this.owner.adView.handler.sendEmptyMessage(15);
                }
            } catch(Exception e)
            {
                Log.e("solreTix", "Unhandled exception placing AdContainer into AdView.", e);
            }
        } finally
        {
            // This is in finally, so it runs after a logged exception as well.
            AdView.access$5400(this.owner.adView);
        }
    }
}
