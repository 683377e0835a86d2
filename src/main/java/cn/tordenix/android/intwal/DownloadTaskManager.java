package cn.tordenix.android.intwal;

import java.util.ArrayList;
import java.util.List;

/**
 * 从积分墙开始的下载(DownloadItem), 退出下载对话框按通知ID找到应用名称
 */
public class DownloadTaskManager
{
  private static DownloadTaskManager instance;
  List tasks = new ArrayList();

  public static synchronized DownloadTaskManager getInstance()
  {
    if (instance == null)
      instance = new DownloadTaskManager();
    return instance;
  }
}
