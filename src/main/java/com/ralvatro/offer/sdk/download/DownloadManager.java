/*
 * Singleton that coordinates offer downloads. A click is routed by WallInfo.state to a toast, to
 * the launch-or-reward path, or to a new download. A new download is checked for network and free
 * space, added to DownloadEngine, and tracked by a DownloadNotifyThread stored in
 * SdkInitializer.infoCache under the wall id. Cancel, install confirmation and score crediting run
 * on worker threads through task classes, and delayed activation goes through AdScoreService.
 * getInstance must be called first, because startScoreService and DownloadHandler read the context
 * it sets.
 */
package com.ralvatro.offer.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.task.DownloadEngine;
import com.ralvatro.offer.sdk.task.DownloadInfo;
import com.ralvatro.offer.sdk.util.AdScoreService;
import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.util.DeviceUtil;
import com.ralvatro.offer.sdk.util.FileUtil;
import com.ralvatro.offer.sdk.util.PackageUtil;
import com.ralvatro.offer.sdk.util.SizeUtil;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.Messages;
import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * 管理下载
 */
public class DownloadManager {

	public final static DownloadManager INSTANCE = new DownloadManager();
	public Context context;
	public Handler handler;

	/**
	 * Built when the class loads, so by Handler's default constructor DownloadHandler is bound to
	 * the looper of the first thread that touches DownloadManager.
	 */
	public Handler messageHandler = new DownloadHandler(this);

	private DownloadManager() {
	}

	/**
	 * The delete and the engine cancel share one try block, so an exception in the delete skips
	 * the cancel; the exception is only printed.
	 */
	public static void removeDownload(DownloadInfo info) {
		try {
			FileUtil.deleteFile(info.savePath + info.fileName);
			DownloadEngine.getInstance().cancelTask(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The thread goes into infoCache before it is optionally started, so a paused download can
	 * still be found by cancel, stop and install-check lookups.
	 */
	public static void startDownloadThread(Context context, WallInfo info,
			boolean paused) {
		DownloadNotifyThread downloaderManager = new DownloadNotifyThread(
				context, info);
		SdkInitializer.infoCache.put(String.valueOf(info.id), downloaderManager);
		if (!paused) {
			downloaderManager.start();
		}
	}

	/**
	 * 停止下载线程
	 * 
	 * @param id
	 */
	public static void stopDownload(String id) {
		// Marks the tracked thread finished, which sets state 2 and hands the file to the
		// installer. Nothing happens while the cache is empty.
		synchronized (SdkInitializer.infoCache) {
			if (SdkInitializer.infoCache != null && SdkInitializer.infoCache.size() > 0) {
				((DownloadNotifyThread) SdkInitializer.infoCache.get(id))
						.finishDownload();
			}
		}
	}

	/**
	 * 处理已安装的应用
	 * 
	 * @param act 上下文环境
	 * @param info 
	 * @param flag 点击="0",  安装确认="1"
	 * @return true 应用程序已安装, false 未安装
	 */
	public static boolean launchOrResume(Context act, WallInfo info, int flag) {
		boolean installed;
		// An installed package gets state 3, so later clicks take the launch branch of
		// handleDownloadClick.
		if (PackageUtil.isInstalled(act, info.packageName)) {
			info.state = 3;
			// Only a click (flag 0) credits score here, and only when isDownload is neither 0 nor
			// -1 or step is above 0. For example, isDownload 1 with step 0 qualifies, but
			// isDownload -1 with step 0 does not. A positive delay_time goes through the score
			// service; otherwise DownloadTask adds score on a new thread.
			if (flag == 0
					&& ((info.isDownload != 0 && info.isDownload != -1) || info.step > 0)) {
					// 建立激活标记
					AdState adState = (AdState) SdkInitializer.entryCache.get(""
							+ info.id);
					// A new AdState with all three states set to 2 is created only when none
					// exists; an existing entry is kept as it is.
					if (adState == null) {
						adState = new AdState("" + info.id);
						SdkInitializer.entryCache.put("" + info.id, adState);
						adState.setDownloadState(2);
						adState.setInstallState(2);
						adState.setActivateState(2);
					}
					// 统计提交
					if (info.delay_time > 0) {
						// 延时激活
						DownloadManager.getInstance(act, null).startScoreService(
								info);
					} else {
						(new Thread(new DownloadTask(act, info))).start();
					}
				}
			installed = true;
		} else {
			installed = false;
		}
		return installed;
	}
	
	/**
	 * 检查下载是否存在可用文件
	 * @param context
	 * @param wallInfo
	 * @return
	 */
	public static boolean hasDownloadFile(Context context, WallInfo wallInfo){
		// Returns FileUtil.installApk's result for savePath + fileName, and false when no
		// downloadInfo is attached.
		if (wallInfo.downloadInfo != null) {
			String path = new StringBuilder(String.valueOf(wallInfo.downloadInfo.savePath))
					.append(wallInfo.downloadInfo.fileName).toString();
			return FileUtil.installApk(context, path);
		} else {
			return false;
		}
	}

	private void setHandler(Handler paramHandler) {
		this.handler = paramHandler;
	}

	private void setContext(Context paramContext) {
		this.context = paramContext;
	}

	/**
	 * Replaces any existing downloadInfo with a new one keyed by the wall id and saved in the
	 * device download directory. It changes info in place and returns it.
	 */
	private static WallInfo fillDownloadInfo(Context context,WallInfo info) {
		info.downloadInfo = new DownloadInfo();
		info.downloadInfo.taskId = info.id;
		info.downloadInfo.url = info.resourceUrl;
		info.downloadInfo.fileName = info.fileName;
		info.downloadInfo.name = info.title;
		info.downloadInfo.savePath = DeviceUtil.getDownloadDir(context);
		return info;
	}

	/**
	 * Toasts the reason on failure. Free space must be strictly greater than resourceSize, so
	 * equal sizes fail.
	 */
	private static boolean checkNetworkAndSpace(Context context, WallInfo info) {
		boolean flag = false;
		if (DeviceInfoHelper.isNetworkAvailable(context)) {
			if (SizeUtil.getFreeSpace(DeviceUtil.getStorageDir()) > info.resourceSize) {
				flag = true;
			} else {
				Toast t1 = Toast.makeText(context, Messages.noSpaceTip, 0);
				t1.show();
			}
		} else {
			Toast t2 = Toast.makeText(context, "当前网络不可用, 请检查网络!", 0);
			t2.show();
		}
		return flag;
	}

	/**
	 * 取消下载
	 * 
	 * @param id
	 */
	public void cancelDownload(int id) {
		(new Thread(new DownloadCancelTask(this, id))).start();
	}


	/**
	 * 根据id停止下载
	 * 
	 * @param wallId
	 */
	public void stopDownloadById(long wallId) {
		DownloadManager.stopDownload(String.valueOf(wallId));
	}

	/**
	 * (安装完成确认)
	 * 
	 * @param context
	 * @param packageName
	 */
	public void notifyPackageInstalled(Context context, String packageName) {
		(new Thread(new InstallCheckTask(this, packageName, context))).start();
	}
	
	/**
	 * 启动下载
	 * 
	 * @param context
	 * @param info
	 * @return
	 */
	public boolean startDownload(Context context, WallInfo info) {
		// Unlike startNewDownload, this passes the manager's handler to the engine, sets state 1
		// even when the engine refuses the task, and returns true only when the task was added.
		boolean flag = false;

		if (info != null) {
			try {
				if (checkNetworkAndSpace(context, info)
						&& SdkInitializer.infoCache.get(String.valueOf(info.id)) == null) {
					boolean added = DownloadEngine.getInstance().addTask(info.downloadInfo, context, handler);
					info.state = 1;
					if (added) {
						DownloadManager.startDownloadThread(context, info, false);
						Toast show = Toast.makeText(context, info.title + "" + Messages.downloadStartTip, 0);
						show.show();
						flag = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 下载点击事件
	 * 
	 * @param context
	 * @param info
	 * @return
	 */
	public boolean handleDownloadClick(Context context, WallInfo info) {
		boolean flag = false;

		// State 1 only shows a toast and state 3 launches or rewards. Any other value, such as 0
		// after a cancel or 2 after completion, starts a fresh download with newly filled download
		// info.
		switch (info.state) {
		case 1:
			Toast.makeText(context, Messages.downloadingTip, 0).show();
			break;
		case 3:
			launchOrResume(context, info, 0);
			break;
		default:
			flag = startNewDownload(context, fillDownloadInfo(context, info));
			break;
		}
		return flag;
	}

	/**
	 * A null handler keeps the previous one, but the context is always overwritten with the
	 * caller's.
	 */
	public static DownloadManager getInstance(Context context, Handler handler) {

		if (handler != null) {
			INSTANCE.setHandler(handler);
		}
		INSTANCE.setContext(context);
		return INSTANCE;
	}

	/**
	 * Returns true once the checks pass, even if the engine refuses the task. No handler is given
	 * to the engine, and state is not changed here.
	 */
	private boolean startNewDownload(Context context, WallInfo info) {
		boolean flag = false;

		if (info != null) {
			try {
				if (checkNetworkAndSpace(context, info)
						&& SdkInitializer.infoCache.get(String.valueOf(info.id)) == null) {
					
				    boolean q = DownloadEngine.getInstance().addTask(info.downloadInfo, context,null);
				    if(q){
						DownloadManager.startDownloadThread(context, info,false);
						Toast show= Toast.makeText(context, info.title + ""+ Messages.downloadStartTip, 0);
						show.show();
				    }
				    flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	/**
	 * 启动积分服务
	 * 
	 * @param wallInfo
	 */
	public void startScoreService(WallInfo wallInfo) {
		// Delayed activation needs the AdState registered under the wall id; without it, a
		// suspected-cheating toast is shown instead of starting the service.
		AdState adState = (AdState) SdkInitializer.entryCache.get(String.valueOf(wallInfo.id));
		if (adState != null) {
			Intent scoreServiceIntent = new Intent(context,
					AdScoreService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("wallInfo", wallInfo);
			scoreServiceIntent.putExtras(bundle);
			// The WallInfo travels serialized in the bundle under "wallInfo", and the manager's
			// stored context is used, so getInstance must have run first.
			context.startService(scoreServiceIntent);
		} else {
	        Toast t1 = Toast.makeText(context,"激活失败，有作弊嫌疑", 0);
	        t1.show();
		}
	}
}
