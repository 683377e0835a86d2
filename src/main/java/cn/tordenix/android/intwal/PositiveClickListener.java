package cn.tordenix.android.intwal;

import android.content.DialogInterface;

/**
 * 退出下载: 广播取消, 关闭对话框界面
 */
public class PositiveClickListener implements DialogInterface.OnClickListener
{
  private final TordenixAlertActivity activity;

  public PositiveClickListener(TordenixAlertActivity paramTordenixAlertActivity)
  {
    this.activity = paramTordenixAlertActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.sendBrocastCancel();
    this.activity.finish();
  }
}
