/*
 * Shows a confirmation dialog for a download notification. onCreate reads the NOTID extra and,
 * only when it parses as an int, stores it and builds the dialog. sendBrocastCancel finds the
 * download with that notification id in DownloadTaskManager and broadcasts its name with the
 * action tordenix.down.cancel.action.
 */
package cn.tordenix.android.intwal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class TordenixAlertActivity extends Activity
{
  DownloadTaskManager downloadManager;
  int notId = -1;

  boolean isNumeric(String paramString)
  {
    boolean bool = false;
    try
    {
      // "12" passes, while "1.5", "abc", a value beyond int range or null fail, because parseInt
      // throws for each.
      Integer.parseInt(paramString);
      bool = true;
    }
    catch (Exception localException)
    {
    }
    return bool;
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      String str = localIntent.getStringExtra("NOTID");
      if ((str != null) && (isNumeric(str)))
      {
        this.notId = Integer.parseInt(str);
        setDialogActivity();
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  public void sendBrocastCancel()
  {
    String str = "";
    // Relies on downloadManager, which only setDialogActivity assigns; when several tasks match,
    // the last one's name wins, and no match broadcasts an empty name.
    for (int i = 0; i < this.downloadManager.tasks.size(); i++)
    {
      DownloadItem localDownloadItem = (DownloadItem)this.downloadManager.tasks.get(i);
      if (this.notId == localDownloadItem.notificationId)
        str = localDownloadItem.name;
    }
    Intent localIntent = new Intent();
    localIntent.setAction("tordenix.down.cancel.action");
    Bundle localBundle = new Bundle();
    localBundle.putString("name", str);
    localIntent.putExtras(localBundle);
    sendBroadcast(localIntent);
  }

  public void setDialogActivity()
  {
    this.downloadManager = DownloadTaskManager.getInstance();
    // Window features must be requested before any content is set, which holds here because only a
    // dialog is shown.
    requestWindowFeature(1);
    new AlertDialog.Builder(this).setTitle("").setMessage("是否退出下载?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("", new PositiveClickListener(this)).setNegativeButton("", new NegativeClickListener(this)).show();
  }
}
