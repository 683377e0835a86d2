/*
 * Top bar whose back-arrow tap, which reaches onBackClicked through BackClickListener, is
 * forwarded to the browser's onBackPressed.
 */
package com.eldatia.wall.ui;

import android.content.Context;

import com.eldatia.wall.widget.TopLayout;

class BrowserTopLayout extends TopLayout
{
  BrowserTopLayout(BaseAdWallBrowser browser, Context context)
  {
    super(context);
    this.browser = browser;
  }

  final BaseAdWallBrowser browser;

  @Override
  public void onBackClicked()
  {
    this.browser.onBackPressed();
  }

}
