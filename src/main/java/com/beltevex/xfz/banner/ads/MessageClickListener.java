package com.beltevex.xfz.banner.ads;

import android.view.View;

/**
 * Click listener attached to the exit button: closes the browser dialog.
 * 退出
 */
final class MessageClickListener implements View.OnClickListener {
  private BannerToolbar toolbar;

  MessageClickListener(BannerToolbar browserToolbar) {
    toolbar = browserToolbar;
  }

  @Override
  public final void onClick(View v) {
    toolbar.dialog.dismiss();
  }
} // end class MessageClickListener
