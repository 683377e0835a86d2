/*
 * Keeps one shared manager for the points wall: it opens the wall activity and queries, spends,
 * awards and resets the user's points balance on the server. getInsance must be called first,
 * because it stores the activity, space id and custom id in static fields that every later request
 * reads. Each balance operation posts PointParams as JSON through HttpUtil, then in the callback
 * parses the reply with ResultUtil, reports to the caller's listener and stores the new balance in
 * the static cache, from which registered PointsChangeNotify listeners are told.
 */
package com.telreto.util;

import android.app.Activity;
import android.content.Intent;

import com.telreto.AppMonitorReceiver;
import com.telreto.PointsActivity;
import com.telreto.bean.AdClient;
import com.telreto.bean.Ext;
import com.telreto.bean.PointParams;
import com.telreto.bean.ResultBean;
import com.telreto.constant.Urls;
import com.telreto.net.tsz.afinal.http.AjaxCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分点的管理类
 * 
 */
public final class PointsManager {
	private List<PointsChangeNotify> notifyListeners = new ArrayList<PointsChangeNotify>();
	/** 广告位id */
	private static String spaceId;
	private static PointsManager instance;
	/**
	 * Overwritten by every getInsance call, so requests use the activity from the latest call.
	 */
	private static Activity activity;
	/** 获得请求时的客户端对象 */
	private AdClient client;
	/** 记录积分余额 */
	private static int pointBalance;
	/** 积分操作失败的结果是-1 */
	public static final int POINT_ERROR = -1;
	/** 外部客户的id */
	private static String customId;

	private PointsManager() {
		init();
	}
	
	public static String getSpaceID() {
		return spaceId;
	}

	public static PointsManager getInsance(Activity activity, String spaceID) {
		return getInsance(activity, spaceID, "");
	}

	/**
	 * The static fields are replaced on every call, but the instance and its client are built only
	 * on the first; the null check is repeated inside the lock so two threads racing here still
	 * create one instance.
	 */
	public static PointsManager getInsance(Activity activity, String spaceID, String customId) {
		PointsManager.activity = activity;
		spaceId = spaceID;
		PointsManager.customId = customId;
		if (instance == null) {
			synchronized (AdManager.class) {
				if (instance == null) {
					instance = new PointsManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Reads the static activity and space id, so it must run after getInsance stores them; a later
	 * call with another space id leaves the client's space id as it was, though getPointParams
	 * picks up the new one.
	 */
	private void init() {
		client = AdClient.createInstance(activity);
		client.setSpaceId(spaceId);
	}

	/**
	 * The custom id is an empty string when the two-argument getInsance was used; the configured
	 * client is passed to PointsActivity in the intent.
	 */
	public void showPointsWall() {
		AppMonitorReceiver.startMonitorService(activity, 1);
		Ext ext = new Ext();
		ext.setSdkVersion("2.5");
		ext.setId(customId);
		client.setExt(ext);
		MyLogger.jLog().d("积分墙请求参数 = " + new Gson().toJson(client));
		Intent intent = new Intent(activity, PointsActivity.class);
		intent.putExtra("client", client);
		activity.startActivity(intent);
	}

	/**
	 * 积分变化的监听
	 * 
	 * @param notify
	 *            监听对象
	 */
	public void registerNotify(PointsChangeNotify notify) {
		if (notify == null) {
			throw new NullPointerException("notify == null");
		}
		// Checking and adding under one lock keeps two concurrent registrations of the same
		// listener from both getting in.
		synchronized (this) {
			if (!notifyListeners.contains(notify)) {
				notifyListeners.add(notify);
			}
		}
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifyListeners.remove(notify);
	}

	/**
	 * 当积分余额发生变化时通知各监听方
	 * 
	 */
	private void notifyBalanceChange() {
		// Every listener gets the cached static balance rather than a passed value, so the cache
		// must be updated before this runs.
		for (PointsChangeNotify notify : notifyListeners) {
			notify.onPointBalanceChange(pointBalance);
		}
	}

	/**
	 * 查询积分余额
	 * 
	 * @param listener
	 *            结果监听器
	 */
	public void queryPoints(final OnPointsQueryListener listener) {
		try {
			PointParams params = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(params);
			JSONObject requestJson = new JSONObject(json);

			// The reply arrives later in the callback; this method returns at once, and setup
			// errors are only printed.
			HttpUtil.getInstance(activity).post(activity, Urls.POINTS_QUERY_URL, requestJson, new AjaxCallBack() {
				@Override
				public void onSuccess(Object t) {
					onQueryResult((String) t);
				}

				public void onQueryResult(String result) {
					MyLogger.jLog().d("onSuccess = " + result);
					try {
						ResultBean resultBean = ResultUtil.getResult(result);
						if (resultBean.isSuccess()) {
							JSONObject json = new JSONObject(resultBean.getData());
							String points = json.getString("currentPoints");
							int balance = Integer.parseInt(points);
							// The caller hears first, then change listeners only if the value
							// differs: with 50 cached, a reply of 50 notifies just the caller,
							// while 80 also sends 80 to every registered listener.
							if (listener != null) {
								listener.onQuery(balance);
							}
							if (PointsManager.pointBalance != balance) {
								PointsManager.pointBalance = balance;
								notifyBalanceChange();
							}
						} else {
							// A reply whose code is not 200 reports POINT_ERROR, the same value as
							// a failed request.
							if (listener != null) {
								listener.onQuery(POINT_ERROR);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					MyLogger.jLog().d("error = " + strMsg);
					if (listener != null) {
						listener.onQuery(POINT_ERROR);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询积分时使用的参数
	 * 
	 * @return PointParams对象
	 */
	public PointParams getPointParams() {
		// Each request gets a fresh id from AdClient.autoGenerateId and the space id stored by the
		// most recent getInsance call.
		PointParams params = new PointParams();
		params.setDeviceId(DeviceManager.getInstance().getDeviceUUID(activity));
		params.setSpaceId(spaceId);
		params.setId(AdClient.autoGenerateId());
		return params;
	}

	/**
	 * 积分消费时结果监听
	 * 
	 */
	public interface OnPointsSpendListener {
		/**
		 * 当积分消费成功或失败时
		 * 
		 * @param sucess
		 *            是否成功
		 * @param balance
		 *            成功时返回积分余额，失败时返回0，请求出错时返回-1
		 */
		void onSpend(boolean sucess, int balance);
	}

	/**
	 * 消费积分
	 * 
	 * @param spendPoints
	 *            消费的积分值
	 * @param listener
	 *            消费结果监听器
	 */
	public void spendPoints(int spendPoints, final OnPointsSpendListener listener) {
		try {
			PointParams params = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(params);
			JSONObject requestJson = new JSONObject(json);
			// The amount goes in as spendPoints beside the fields serialized from PointParams.
			requestJson.put("spendPoints", spendPoints);
			MyLogger.jLog().d("requestJson = " + requestJson.toString());
			HttpUtil.getInstance(activity).post(activity, Urls.POINTS_SPEND_URL, requestJson, new AjaxCallBack() {
				@Override
				public void onSuccess(Object t) {
					onSpendResult((String) t);
				}

				public void onSpendResult(String result) {
					MyLogger.jLog().d("onSuccess = " + result);
					try {
						ResultBean resultBean = ResultUtil.getResult(result);
						if (resultBean.isSuccess()) {
							JSONObject json = new JSONObject(resultBean.getData());
							String points = json.getString("currentPoints");
							int balance = Integer.parseInt(points);
							// Unlike a query, a successful spend always updates the cache and
							// notifies change listeners, even when the balance is unchanged, and
							// does so before the caller's listener runs.
							PointsManager.pointBalance = balance;
							notifyBalanceChange();
							if (listener != null) {
								listener.onSpend(true, balance);
							}
						} else {
							if (listener != null) {
								// A server rejection reports 0 while a failed request reports
								// POINT_ERROR, so callers can tell the two apart by balance.
								listener.onSpend(false, 0);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					MyLogger.jLog().d("error = " + strMsg);
					if (listener != null) {
						listener.onSpend(false, POINT_ERROR);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分奖励时结果的监听
	 * 
	 */
	public interface OnPointsAwardListener {
		/**
		 * 当积分奖励成功或失败时调用
		 * 
		 * @param sucess
		 *            是否成功
		 * @param balance
		 *            成功时返回积分余额，失败时返回0，请求出错时返回-1
		 */
		void onAward(boolean sucess, int balance);
	}

	/**
	 * 奖励积分点
	 * 
	 * @param award
	 *            奖励积分点的值
	 * @param listener
	 *            奖励结果监听器
	 */
	public void awardPoints(int award, final OnPointsAwardListener listener) {
		try {
			PointParams params = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(params);
			JSONObject requestJson = new JSONObject(json);
			// The award is sent as addPoints; the log below prints the base parameters without it.
			requestJson.put("addPoints", award);
			MyLogger.jLog().d("jsonRequest = " + json);
			HttpUtil.getInstance(activity).post(activity, Urls.POINTS_AWARD_URL, requestJson, new AjaxCallBack() {
				@Override
				public void onSuccess(Object t) {
					onAwardResult((String) t);
				}

				public void onAwardResult(String result) {
					MyLogger.jLog().d("onSuccess = " + result);
					try {
						ResultBean resultBean = ResultUtil.getResult(result);
						if (resultBean.isSuccess()) {
							JSONObject json = new JSONObject(resultBean.getData());
							String points = json.getString("currentPoints");
							int balance = Integer.parseInt(points);
							PointsManager.pointBalance = balance;
							notifyBalanceChange();
							if (listener != null) {
								listener.onAward(true, balance);
							}
						} else {
							if (listener != null) {
								listener.onAward(false, 0);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					MyLogger.jLog().d("error = " + strMsg);
					if (listener != null) {
						listener.onAward(false, PointsManager.POINT_ERROR);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分重置时结果的监听
	 * 
	 */
	public interface OnPointsResetListener {
		/**
		 * 当积分重置成功时，其积分值为0
		 * 
		 * @param sucess
		 *            是否成功
		 */
		void onReset(boolean sucess);
	}

	/**
	 * 积分重置
	 * 
	 * @param listener
	 *            积分重置结果的监听
	 */
	public void resetPoints(final OnPointsResetListener listener) {
		try {
			PointParams params = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(params);
			JSONObject jsonRequest = new JSONObject(json);
			HttpUtil.getInstance(activity).post(activity, Urls.POINTS_RESET_URL, jsonRequest, new AjaxCallBack() {
				@Override
				public void onSuccess(Object t) {
					resetResult((String) t);
				}

				public void resetResult(String result) {
					MyLogger.jLog().d("onSuccess = " + result);
					// No data is read from a reset reply; the server's success alone sets the
					// cache to 0.
					ResultBean data = ResultUtil.getResult(result);
					if (data.isSuccess()) {
						if (listener != null) {
							// Here the caller hears before the change listeners, the reverse of
							// spend and award.
							listener.onReset(true);
						}
						PointsManager.pointBalance = 0;
						notifyBalanceChange();
					} else {
						if (listener != null) {
							listener.onReset(false);
						}
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					MyLogger.jLog().d("error = " + strMsg);
					if (listener != null) {
						listener.onReset(false);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 作为一个监听回调接口，积分余额的变化回调此接口
	 * 
	 */
	public static interface PointsChangeNotify {
		/**
		 * 当积分变化时调用
		 * 
		 * @param balance
		 *            积分余额
		 */
		void onPointBalanceChange(int balance);
	}

	/**
	 * 查询积分点的结果监听类
	 * 
	 * @property balance 如果失败则balance为-1
	 * 
	 */
	public interface OnPointsQueryListener {
		void onQuery(int balance);
	}
}
