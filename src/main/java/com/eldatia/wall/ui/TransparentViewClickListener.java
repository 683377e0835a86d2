/*
 * Click listener that closes the TransparentView activity and removes it from AppManager2's
 * tracking.
 */
package com.eldatia.wall.ui;

import android.view.View;

import com.eldatia.wall.util.AppManager2;
import com.eldatia.wall.util.Logger;

class TransparentViewClickListener implements View.OnClickListener
{
  TransparentViewClickListener(TransparentView transparentView)
  {
    this.transparentView = transparentView;
  }

  final TransparentView transparentView;

  @Override
  public void onClick(View v)
  {
    // Both calls share one try, so if finish throws, the AppManager2 step is skipped and only a
    // message is logged.
    try
    {
      this.transparentView.finish();
      AppManager2.getInstance().finishActivity(this.transparentView);
    }
    catch (Exception e)
    {
      Logger.logErrorMessage("TransparentView onClick catch");
    }
  }

}
