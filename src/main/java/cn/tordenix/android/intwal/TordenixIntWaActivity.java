/*
 * Hosts either the offer wall web page or a download exit dialog, chosen in onCreate. A Wall extra
 * supplies the URL for an IntWaWebLayout; otherwise a numeric NOTID extra opens the dialog. While
 * the wall is shown, key code 4 steps the layout back, and every resume after the first reloads
 * it.
 */
package cn.tordenix.android.intwal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class TordenixIntWaActivity extends Activity
{
  public static int WEBVIEW_CLOSE = 1;
  DownloadTaskManager dialogManager;
  public boolean hasOnResume = false;
  public int m_iStyle;
  public IntWaWebLayout m_wallLayout;
  int notId;
  final Activity self = this;
  private String wallUrl;

  static boolean isNumeric(String paramString)
  {
    boolean bool = false;
    try
    {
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
    WallActivityHelper.init(this);
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      // The Wall extra wins when both extras are present; with neither, nothing is shown.
      String str1 = localIntent.getStringExtra("Wall");
      if (str1 != null)
      {
        this.wallUrl = str1;
        this.m_iStyle = 1;
        setWallActivity();
      }
      else
      {
        String str2 = localIntent.getStringExtra("NOTID");
        if ((str2 != null) && (isNumeric(str2)))
        {
          this.notId = Integer.parseInt(str2);
          setDialogActivity();
        }
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Every key is consumed because true is returned below; code 4 steps the web layout back, or
    // finishes the activity when no wall layout exists, as in the dialog case.
    if (paramInt == 4)
    {
      DebugLog.log("systeme.back is return");
      if (this.m_wallLayout != null)
      {
        this.m_wallLayout.goback();
        DebugLog.log("");
      }
      else
      {
        finish();
      }
    }
    return true;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The first resume follows onCreate and only sets the flag; later resumes, such as returning
    // from another screen, reload the page.
    if (!this.hasOnResume)
      this.hasOnResume = true;
    else if ((this.m_wallLayout != null) && (this.hasOnResume))
    {
      DebugLog.log("onResume.loading");
      this.m_wallLayout.reLoad();
    }
  }

  public void setDialogActivity()
  {
    Log.e("come in which=", "DialogExitActivity");
    this.dialogManager = DownloadTaskManager.getInstance();
    requestWindowFeature(1);
    new AlertDialog.Builder(this).setTitle("").setMessage("是否退出下载?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("", new WallPositiveListener(this)).setNegativeButton("", new WallNegativeListener(this)).show();
  }

  public void setWallActivity()
  {
    WallCallback localWallCallback = new WallCallback(this);
    this.m_wallLayout = new IntWaWebLayout(this, this.wallUrl, localWallCallback);
    // Requested before setContentView, which Android requires for window features.
    requestWindowFeature(1);
    setContentView(this.m_wallLayout);
  }
}
