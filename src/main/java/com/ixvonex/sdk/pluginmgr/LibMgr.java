package com.ixvonex.sdk.pluginmgr;

import org.json.JSONObject;

import android.content.Context;

import com.ixvonex.sdk.download.PluginDownloadAction;
import com.ixvonex.sdk.taskmgr.TaskMgr;
import com.ixvonex.sdk.utils.MyPlugInProfile;

/**
 * 插件管理: 插件是从服务器下载的广告墙引擎配置(积分名称, 开关, 有效期),
 * 引擎本身是进程内的 PlugInWallCore
 */
public class LibMgr {
	private static LibMgr instance = null;
	private Context context;
	private JSONObject plugin;
	private boolean engineReady = false;

	public static synchronized LibMgr getInstance() {
		if (instance == null) {
			instance = new LibMgr();
		}
		return instance;
	}

	public void start() {
		context = AppProfile.getInstance().getAppContext();
		engineReady = false;
	}

	public boolean pluginReady() {
		return engineReady;
	}

	public boolean pluginFileReady() {
		return MyPlugInProfile.getPlugin(context) != null;
	}

	public boolean loadLib() {
		try {
			plugin = new JSONObject(MyPlugInProfile.getPlugin(context));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void initEngineClass() {
		engineReady = plugin != null;
	}

	/** 插件超过其有效期(秒)后需要重新下载 */
	public boolean BeExpired() {
		long expire = plugin == null ? 0 : plugin.optLong("expire", 0) * 1000;
		return System.currentTimeMillis() - MyPlugInProfile.getPluginTime(context) > expire;
	}

	public void startPluginTask() {
		context = AppProfile.getInstance().getAppContext();
		PluginDownloadAction.getInstance().start(context);
	}

	public JSONObject getPlugin() {
		return plugin;
	}

	/** 插件下载完成: 加载, 初始化引擎, 执行队列中的任务 */
	public void onPluginDownloaded() {
		if (loadLib()) {
			initEngineClass();
			PlugInWallCore.getInstance().init(context, MyPlugInProfile.getAppProdId(context),
					MyPlugInProfile.getAppSecret(context));
			TaskMgr.getInstance().exeC();
		}
	}
}
