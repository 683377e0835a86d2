package cn.tordenix.android.intwal;

import android.content.DialogInterface;

public class WallNegativeListener implements DialogInterface.OnClickListener
{
  private final TordenixIntWaActivity activity;

  public WallNegativeListener(TordenixIntWaActivity paramTordenixIntWaActivity)
  {
    this.activity = paramTordenixIntWaActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.activity.finish();
  }
}
