/*
 * Singleton front end for an ad wall and points system whose work is done by a separately loaded
 * plugin core. Each request first asks the library manager whether the plugin is loaded: if so it
 * calls the plugin core at once, otherwise it queues a named task and triggers the plugin download
 * so the task can run later. Call getInstance with a Context before anything else, because it
 * stores the context in the shared app profile. Then call startIxvonexWall, which saves the app
 * credentials, loads or fetches the plugin and fills the context field used by showAppWall.
 */
package com.ixvonex.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ixvonex.sdk.download.ConnectMgr;
import com.ixvonex.sdk.download.PluginDownloadAction;
import com.ixvonex.sdk.pluginmgr.AppProfile;
import com.ixvonex.sdk.pluginmgr.LibMgr;
import com.ixvonex.sdk.pluginmgr.PlugInWallCore;
import com.ixvonex.sdk.taskmgr.TaskD;
import com.ixvonex.sdk.taskmgr.TaskMgr;
import com.ixvonex.sdk.utils.MyPlugInProfile;
import com.ixvonex.sdk.utils.MyStringLoader;
import com.ixvonex.sdk.utils.MyStringSerializable;

// 广告墙类:积分接口,广告墙接口

public class IxvonexWallManager {
	private static IxvonexWallManager instance = null;
	private Context context;

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private IxvonexWallManager() {

	}

	private static boolean isPluginReady() {
		if (!LibMgr.getInstance().pluginReady()) {
			return false;
		}

		return true;
	}

	/**
	 * 创建任务队列
	 */
	private static boolean queueTask(String taskSt, Object arg1, Object arg2) {
		// With no network the request is dropped and false is returned; nothing is queued.
		if (!ConnectMgr.getNetSataus(AppProfile.getInstance().getAppContext())) {
			return false;
		}

		// Only arg1 is stored with the task name; the queued task later replays the request, for
		// example the score count for an award.
		TaskD ret = new TaskD(taskSt, arg1, null);
		TaskMgr.getInstance().put(ret);
		// While the plugin is missing, the task waits in the queue and a download is started
		// unless one is already running; once it is loaded, the queue is run straight away.
		if (!LibMgr.getInstance().pluginReady()) {
			if (!PluginDownloadAction.getInstance().isBusy()) {
				LibMgr.getInstance().startPluginTask();
			}
		} else {
			TaskMgr.getInstance().exeC();
		}
		return true;
	}

	/**
	 * Uses the context field, which only startIxvonexWall assigns, so that call must come first.
	 */
	private String getSimSubscriberId() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getSubscriberId();
	}

	/**
	 * 获取广告墙SDK实例对象，同时传入Context 单例模式，同时只有一个广告墙SDK实例对象
	 * 
	 * @param context
	 */
	public final synchronized static IxvonexWallManager getInstance(
			Context context) {
		if (instance == null) {
			instance = new IxvonexWallManager();
		}
		// Runs on every call, so the most recently passed context replaces the stored one even
		// when the instance already exists.
		AppProfile.getInstance().setAppContext(context);
		return instance;
	}

	/**
	 * 获取积分名称
	 * 
	 * @return 积分名称,比如金币,钻石等,如果为null表示没有初始化成功
	 */
	public static String getScoreTitle() {
		return PlugInWallCore.getInstance().requestCreditTitle();
	}

	/**
	 * 奖励积分
	 * 
	 * @param scores
	 *            需要奖励的积分数量
	 * @return 发送请求是否成功,true表示发送请求成功,false表示发送请求失败
	 */
	public boolean awardScores(int scores) {
		if (!isPluginReady()) {
			return queueTask(MyStringSerializable.getInstance().awardPoints(),
					scores, null);
		}

		return PlugInWallCore.getInstance().awardPoints(scores);
	}

	/**
	 * 获取积分
	 * 
	 * @return 发送请求是否成功,true表示发送请求成功,false表示发送请求失败
	 */
	public boolean getScores() {
		if (!isPluginReady()) {
			return queueTask(MyStringSerializable.getInstance().getPoints(),
					null, null);
		}

		return PlugInWallCore.getInstance().getPoints();
	}

	/**
	 * 获取sdk版本号
	 * 
	 * @return sdk版本号
	 */
	public String getSdkVersion() {
		return MyStringLoader.getSdkDefaultVersion();
	}

	/**
	 * @return开关广告是否开启
	 */
	public boolean getWallSwitch() {
		// Unlike the other requests this one is not queued: before the plugin loads it simply
		// reports the wall as off.
		if (!isPluginReady()) {
			return false;
		}

		return PlugInWallCore.getInstance().requestAdWallToggle();
	}

	/**
	 * 设置自定义的广告展示界面
	 * 
	 * @param className
	 */
	public void setCustomActivity(String className) {
		Context ctx = AppProfile.getInstance().getAppContext();
		// The class name is always saved in the profile, but it is pushed to the plugin core only
		// when an app context exists and the plugin is loaded.
		MyPlugInProfile.setAdActivityClassName(ctx, className);

		if (AppProfile.getInstance().getAppContext() != null
				&& LibMgr.getInstance().pluginReady()) {
			PlugInWallCore.getInstance().setUserActivity(ctx, className);
		}
	}

	/**
	 * 设置事件监听接口
	 * 
	 * @param notifier
	 */
	public void setListener(IWallNotifier notifier) {
		PlugInWallCore.getInstance().setNotifier(notifier);
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userIdString
	 *            用户ID
	 */
	public void setUserID(String userIdString) {
		if (!isPluginReady()) {
			// The queue result is ignored, so with no network the user ID is silently lost.
			queueTask(MyStringSerializable.getInstance().setUserParam(),
					userIdString, null);
			return;
		}

		PlugInWallCore.getInstance().setUserParam(userIdString);
	}

	/**
	 * 展示广告
	 * 
	 * @return 展示广告是否成功
	 */
	public boolean showAppWall() {
		boolean bRet = false;
		if (!isPluginReady()) {
			bRet = queueTask(
					MyStringSerializable.getInstance().showAppOffers(), null,
					null);
		} else {
			// The SIM check only happens once the plugin is loaded; a null or empty subscriber ID
			// shows a toast and the method returns false without opening the wall.
			if (null == getSimSubscriberId() || "".equals(getSimSubscriberId())) {
				Toast.makeText(context, "请插入sim卡", Toast.LENGTH_SHORT).show();
			} else {
				bRet = PlugInWallCore.getInstance().showAppOffers();
			}
		}

		return bRet;
	}

	/**
	 * 消费积分
	 * 
	 * @param scores
	 *            需要消费的积分数量
	 * @return 发送请求是否成功,true表示发送请求成功,false表示发送请求失败
	 */
	public boolean spendScores(int scores) {
		if (!isPluginReady()) {
			return queueTask(MyStringSerializable.getInstance().spendPoints(),
					scores, null);
		}

		return PlugInWallCore.getInstance().spendPoints(scores);
	}

	/**
	 * 启动广告墙
	 * 
	 * @param appid
	 *            应用的appid
	 * @param appSecret
	 *            应用的appsecret
	 */
	public void startIxvonexWall(String appid, String appSecret) {
		// Assigns the field that getSimSubscriberId and the toast in showAppWall depend on.
		context = AppProfile.getInstance().getAppContext();

		MyPlugInProfile.setAppProdId(context, appid);
		MyPlugInProfile.setAppSecret(context, appSecret);
		LibMgr.getInstance().start();

		// If the plugin file exists, it is loaded if needed and the core is initialised; a
		// current, unexpired file ends here. A missing or expired file falls through to start a
		// plugin download.
		if (LibMgr.getInstance().pluginFileReady()) {
			if (LibMgr.getInstance().pluginReady()
					|| LibMgr.getInstance().loadLib()) {
				LibMgr.getInstance().initEngineClass();
				PlugInWallCore.getInstance().init(context, appid, appSecret);
			}

			if (!LibMgr.getInstance().BeExpired()) {
				return;
			}
		}

		LibMgr.getInstance().startPluginTask();
	}
}
