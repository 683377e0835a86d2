/*
 * Runs on its own thread after a failed download. If the notification id still has an entry in
 * DownloadService.notifyPath, it tells the download callbacks, deletes the partial file and
 * removes the entry, ignoring any exception.
 */
package com.valderen.wall.utils;

/***
 * 负责清理处理失败的下载
 */
final class CleanupRunnable implements Runnable
{
	private final int notifyId;
	
	CleanupRunnable(final DownloadHandler handler, final int paramInt)
	{
		super();
		notifyId = paramInt;
	}
	
	@Override
	public final void run()
	{
		if (DownloadService.notifyPath.get(notifyId) != null)
		{
			try
			{
				if (DownloadService.downloadCallbacks != null)
					DownloadService.downloadCallbacks.onDownloadFailed(DownloadService.notifyPath.get(notifyId).getId());
				DownloadService.notifyPath.get(notifyId).getFile().delete();
				DownloadService.notifyPath.delete(notifyId);
			}
			catch (Exception e)
			{
			}
		}
	}
}
