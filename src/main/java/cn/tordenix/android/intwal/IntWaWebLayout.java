package cn.tordenix.android.intwal;

import android.app.Activity;

import com.jaltelio.intwal.DownloadFactory;
import com.jaltelio.intwal.HttpDown;

/**
 * 积分墙页面(com.jaltelio.intwal 的页面): 关闭时通知 WallCallback, 下载记入 DownloadTaskManager
 */
public class IntWaWebLayout extends com.jaltelio.intwal.IntWaWebLayout
{
  private final WallCallback callback;

  public IntWaWebLayout(Activity paramActivity, String paramString, WallCallback paramWallCallback)
  {
    super(paramActivity, paramString);
    this.callback = paramWallCallback;
  }

  public void reLoad()
  {
    this.m_webView.reload();
  }

  protected void download(String paramString1, String paramString2, String paramString3)
  {
    super.download(paramString1, paramString2, paramString3);
    HttpDown localHttpDown = DownloadFactory.getInstance().find(paramString3);
    if (localHttpDown != null)
      DownloadTaskManager.getInstance().tasks.add(new DownloadItem(localHttpDown.getNotifyId(), paramString3));
  }

  protected void close()
  {
    this.callback.sendEmptyMessage(TordenixIntWaActivity.WEBVIEW_CLOSE);
  }
}
