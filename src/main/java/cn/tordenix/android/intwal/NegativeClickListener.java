package cn.tordenix.android.intwal;

import android.content.DialogInterface;

/**
 * 继续下载: 关闭对话框界面
 */
public class NegativeClickListener implements DialogInterface.OnClickListener
{
  private final TordenixAlertActivity activity;

  public NegativeClickListener(TordenixAlertActivity paramTordenixAlertActivity)
  {
    this.activity = paramTordenixAlertActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.activity.finish();
  }
}
