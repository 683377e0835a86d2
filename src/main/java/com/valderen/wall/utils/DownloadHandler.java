/*
 * Handles DownloadService messages about one download, found by the notifyId in the message bundle
 * and looked up in DownloadService.notifyPath. What 0 opens the package installer for the finished
 * file, marks the package as downloaded, reports the download, tells the callbacks and drops the
 * entry. What 1 shows a failure toast and notification and leaves the cleanup to a CleanupRunnable
 * thread. Any other value only stops the service. Any exception, such as a missing entry, is
 * swallowed.
 */
package com.valderen.wall.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valderen.wall.ValdeRenView;

/**
 * appWall消息处理器，处理下载成功或失败时的后期逻辑
 */
final class DownloadHandler extends Handler
{
	private DownloadService service;
	
	DownloadHandler(DownloadService downloadService)
	{
		super();
		service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		int notifyId = 0;

		notifyId = msg.getData().getInt("notifyId");
		try
		{
			switch (msg.what)
			{
			case 0:// 下载完成，启动安装
				Uri uri = Uri.fromFile(DownloadService.notifyPath.get(notifyId).getFile());
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				
				// arg1 carries a separate notification id, which is cancelled before the final
				// notification is posted.
				service.updateNotificationManager.cancel(msg.arg1); 

				DownloadService.notifyPath.get(notifyId).getNotification().tickerText =  "下载完成";
				// Posting and then cancelling the same id shows the ticker text briefly and leaves
				// no notification behind.
				service.updateNotificationManager.notify(notifyId, DownloadService.notifyPath.get(notifyId).getNotification());
				service.updateNotificationManager.cancel(notifyId);
				service.startActivity(intent);
				
				SharedPreferences sharedPreferences = service.getSharedPreferences("dInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// The dInfo preferences map each package name to a download flag; FLAG_DOWNLOADED
				// is 1.
				edit.putInt(DownloadService.notifyPath.get(notifyId).getPackageName(), ThemeColors.FLAG_DOWNLOADED);
				edit.commit();
				
				// App下载成功统计上报
				ValdeRenView.reportAppDownload(service,
											 2, 
											 DownloadService.notifyPath.get(notifyId).getAdId(), 
											 service.applyAdBean, null, null);
				service.saveDownloadAppTime(DownloadService.notifyPath.get(notifyId).getPackageName()); 
				if (DownloadService.downloadCallbacks != null)
					DownloadService.downloadCallbacks.onDownloadSuccess(DownloadService.notifyPath.get(notifyId).getId());
				
				// The entry is removed last because every earlier step reads it by notifyId.
				if (DownloadService.notifyPath.get(notifyId) != null)
					DownloadService.notifyPath.delete(notifyId);
				service.stopService(service.updateIntent);
				break;

			case 1:// 下载失败
				String faild = msg.getData().getString("faild");
				Toast.makeText(service.getApplicationContext(), "下载失败 ", Toast.LENGTH_SHORT).show();
				Notification mNotification = DownloadService.notifyPath.get(notifyId).getNotification();
				mNotification.tickerText = faild;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				DownloadService.setLatestEventInfo(mNotification, DownloadService.notifyPath.get(notifyId).getTitle(), faild, service.updatePendingIntent);
				service.updateNotificationManager.notify(notifyId, mNotification);
				service.stopService(service.updateIntent);
				// 同一标题已有失败通知时，先清除旧通知
				if (service.map != null && service.map.containsKey(DownloadService.notifyPath.get(notifyId).getTitle()))
				{
					int sizeForNotifyId = service.map.get(DownloadService.notifyPath.get(notifyId).getTitle());
					service.clearNotification(sizeForNotifyId);
				}
				service.map.put(DownloadService.notifyPath.get(notifyId).getTitle(), notifyId);
				// The cleanup thread deletes the notifyPath entry, so it starts only after the
				// title has been read for the map above.
				new Thread(new CleanupRunnable(this, notifyId)).start();
				break;

			default:
				service.stopService(service.updateIntent);
				break;
			}
		}
		catch (Exception e)
		{
		}
	}
}
