package cn.tordenix.android.intwal;

import android.os.Handler;
import android.os.Message;

/**
 * 积分墙页面的消息: WEBVIEW_CLOSE 关闭积分墙, 之后可以再次打开
 */
public class WallCallback extends Handler
{
  private final TordenixIntWaActivity activity;

  public WallCallback(TordenixIntWaActivity paramTordenixIntWaActivity)
  {
    this.activity = paramTordenixIntWaActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == TordenixIntWaActivity.WEBVIEW_CLOSE)
    {
      if (OpenIntegralWall.getInstance() != null)
        OpenIntegralWall.getInstance().setFirst(false);
      this.activity.finish();
    }
  }
}
