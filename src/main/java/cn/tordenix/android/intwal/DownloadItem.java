package cn.tordenix.android.intwal;

/**
 * 从积分墙开始的一个下载: 通知ID和应用名称
 */
public class DownloadItem
{
  int notificationId;
  String name;

  DownloadItem(int paramInt, String paramString)
  {
    this.notificationId = paramInt;
    this.name = paramString;
  }
}
