package cn.tordenix.android.intwal;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 积分墙界面中的退出下载: 按通知ID找到应用名称, 广播取消
 */
public class WallPositiveListener implements DialogInterface.OnClickListener
{
  private final TordenixIntWaActivity activity;

  public WallPositiveListener(TordenixIntWaActivity paramTordenixIntWaActivity)
  {
    this.activity = paramTordenixIntWaActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = "";
    for (int i = 0; i < this.activity.dialogManager.tasks.size(); i++)
    {
      DownloadItem localDownloadItem = (DownloadItem)this.activity.dialogManager.tasks.get(i);
      if (this.activity.notId == localDownloadItem.notificationId)
        str = localDownloadItem.name;
    }
    Intent localIntent = new Intent("tordenix.down.cancel.action");
    localIntent.putExtra("name", str);
    this.activity.sendBroadcast(localIntent);
    this.activity.finish();
  }
}
