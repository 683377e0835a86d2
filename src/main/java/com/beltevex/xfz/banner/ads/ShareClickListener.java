package com.beltevex.xfz.banner.ads;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that shares the ad url.
 * 分享
 */
final class ShareClickListener implements View.OnClickListener {
  private BannerToolbar toolbar;

  ShareClickListener(BannerToolbar browserToolbar) {
    toolbar = browserToolbar;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, toolbar.adUrl);
    toolbar.context.startActivity(Intent.createChooser(intent, "分享"));
  }
} // end class ShareClickListener
