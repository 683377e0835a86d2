/*
 * Provides the static entry point for a points-based offer wall. Initialization stores the appid,
 * and optionally a developer user ID, in shared preferences and builds one singleton whose
 * constructor registers the app through TalrozoHttpRequest.initApp unless hasInit is set.
 * showOffers records a listener and starts TalrozoOffersActivity on a wall URL. getTotalScore,
 * consumeScore, awardScore and adComplete each start a new thread, wait in verifyInit for a uid,
 * make one network call and parse its JSON reply. A reply with status 200 becomes a
 * talrozoScoreListener call tagged with a score-type constant; any other status, or an exception,
 * becomes a talrozoErrorListener call made on that worker thread.
 */
package cn.talrozo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * <p>
 * SDK 的入口类, 用户可以使用该类获取实例，显示offer墙，并对积分进行操作。
 * 可以处理该类相关的积分变动事件。
 * </p>
 * 
 */
public final class Talrozo {

	/** 总积分 */
	public static final int ALL_SCORE = 1;
	/** 获得的积分 */
	public static final int AWARD_SCORE = 2;
	/** 消耗的积分 */
	public static final int CONSUME_SCORE = 3;

	/** 体验积分 */
	public static final int DOWN_SCORE = 4;

	/**
	 * The message code that offerHandler acts on; adComplete posts it with the server's error
	 * message as obj.
	 */
	protected static final int HANLER_ERROR = 10001;
	protected static final int HANLER_SENOR = 10002;

	// SDK版本
	protected final static String libraryVersion = "3.0.1";

	// 系统类型
	protected static final String osType = "android";

	// 屏幕分辨率
	protected final static String resolution = "";

	/**
	 * The singleton; null means not initialized, and each score method reports an error instead of
	 * doing network work while it is null.
	 */
	private static Talrozo talrozo = null;

	/**
	 * When true, the constructor skips the registration call to initApp.
	 */
	protected static boolean hasInit = false;

	/**
	 * Channel sent to initApp, both from the constructor and from the retry in verifyInit.
	 */
	protected static String channelID = "Talrozo";

	/**
	 * Set only by the three-argument initTalrozo; initApp is sent the client_uid preference, not
	 * this field.
	 */
	private static String userid = "";

	/** 积分变动监听器 */
	public static TalrozoScoreOnListener offerScoreListener = null;

	private Context context;

	/** 初始化SDK
	 * @param context
	 * @param appid
	 */
	public static void initTalrozo(Context context, String appid) {
		// Only the first call stores the appid; later calls with another appid are ignored until
		// release() clears the singleton.
		if (talrozo == null) {
			TalrozoSharedPreferenceUtil.getInstance(context).putString("appid", appid);
			talrozo = new Talrozo(context);
		}
	}

	/**
	 * SDK 初始化，并保存开发者自定义的用户ID。
	 * 
	 * @param context
	 *            Context应用程序上下文。
	 * @param appid
	 * @param _userid
	 *            由开发者自定义
	 */
	public static void initTalrozo(Context context, String appid, String _userid) {
		if (talrozo == null) {
			// The user ID must be saved before the constructor runs, because the constructor reads
			// client_uid back from preferences to pass to initApp.
			userid = _userid;
			// 保存appid
			TalrozoSharedPreferenceUtil.getInstance(context).putString("appid", appid);
			// 保存用户ID
			TalrozoSharedPreferenceUtil.getInstance(context).putString("client_uid", userid);
			talrozo = new Talrozo(context);
		}
	}

	/**
	 * Registers the app with whatever client_uid is in preferences; after the two-argument init,
	 * that is a value saved by an earlier run, if any.
	 */
	private Talrozo(Context context) {
		this.context = context;
		if (!hasInit) {
			// 初始化app
			TalrozoHttpRequest.initApp(context, channelID, TalrozoSharedPreferenceUtil.getInstance(context).getString("client_uid"));
		}
	}

	/**
	 * <p>
	 * 返回实例，尚未创建时先创建。
	 * </p>
	 * 
	 * @param context
	 *            Context应用程序上下文。
	 * 
	 * @return 类实例
	 */
	public static Talrozo getInstance(Context context) {
		// Unlike initTalrozo, this creates the singleton without storing an appid or user ID.
		if (talrozo == null) {
			talrozo = new Talrozo(context);
		}
		return talrozo;
	}

	/**
	 * <p>
	 * 是否显示SDK 运行日志。
	 * </p>
	 * 
	 * @param logEnabled
	 *            true 为打开SDK 运行日志； false 为关闭.
	 */
	public static void enableLogging(boolean logEnabled) {
		TalrozoLog.enableLogging(logEnabled);
	}

	/**
	 * <p>
	 * 目前不做任何处理。
	 * </p>
	 * 
	 * @param userID
	 */
	public static void setCurrentUserID(String userID) {
	}

	// **********************************************************************************************
	// Offer 牆
	// **********************************************************************************************

	/**
	 * 
	 *打开推荐墙
	 * 
	 * @param context
	 */
	public static void showOffers(Context context, TalrozoScoreOnListener _offerScoreListener) {
		// Kept in a static field so adComplete can report to it later; each showOffers call
		// replaces the previous listener.
		offerScoreListener = _offerScoreListener;
		// The wall URL is built from the appid saved in preferences by initTalrozo.
		String url = TalrozoHttpRequest.showWallUrl(context, TalrozoUtil.getAppid(context));
		Intent i = new Intent(context, TalrozoOffersActivity.class);
		i.putExtra("Talrozo_offer_url", url);
		context.startActivity(i);
	}

	// //**********************************************************************************************
	// 应用体验
	// //**********************************************************************************************

	/**
	 * 
	 *体验成功
	 * 
	 * @param context
	 */
	protected void adComplete(final Context context, final String adid, final String token, final String expcount) {
		// Checks the static singleton, so after release() this reports the not-initialized error
		// even though it is called on an instance.
		if (talrozo == null) {
			if (offerScoreListener != null) {
				offerScoreListener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
			}
		} else {
			new Thread(new Runnable() {
				public void run() {
					// verifyInit can sleep about 15 seconds, which is why it runs on this worker
					// thread and not the caller's.
					if (Talrozo.verifyInit(context) == false) {
						if (offerScoreListener != null) {
							offerScoreListener.talrozoErrorListener("网络链接失败...");
						}
						return;
					}
					try {
						String str = TalrozoHttpRequest.adcomplete(context, adid, token, expcount);
						// A null or empty reply ends the call silently: neither listener method is
						// invoked.
						if ((str != null) && (!"".equals(str))) {
							JSONObject jb = new JSONObject(str);
							if (jb.optInt("status") == 200) {
								int allscore = jb.optInt("totalscore");// 总积分
								int award = jb.optInt("award");// 奖励积分
								String unit = jb.optString("unit");// 积分单位
								String appid = jb.optString("appid");
								String appname = jb.optString("appname");
								if (offerScoreListener != null) {
									// DOWN_SCORE marks an app-experience reward: award is the
									// points granted, allscore the new total.
									offerScoreListener.talrozoScoreListener(DOWN_SCORE, allscore, award, unit, appid, appname);
								}
							} else {
								if (offerScoreListener != null) {
									offerScoreListener.talrozoErrorListener(jb.optString("errormsg"));
								}
								// The error also goes through offerHandler so it is shown as a tip
								// on the Looper of the thread that built this Talrozo.
								Message m = new Message();
								m.what = HANLER_ERROR;
								m.obj = jb.optString("errormsg");
								offerHandler.sendMessage(m);
							}
						}
					} catch (Exception e) {
						// Covers JSON parse failures and network errors; getMessage() may be null.
						if (offerScoreListener != null) {
							offerScoreListener.talrozoErrorListener(e.getMessage());
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Handler 事件处理器
	 */
	@SuppressLint("HandlerLeak")
	private Handler offerHandler = new Handler() {
		// The no-argument Handler is bound to the Looper of the thread that constructed this
		// Talrozo, so this runs there; other message codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Talrozo.HANLER_ERROR:
				TalrozoOffersActivity.addShowTips(String.valueOf(msg.obj));
				break;
			}
		}
	};

	// **********************************************************************************************
	// 获取积分
	// **********************************************************************************************

	/**
	 * 获取积分
	 * 
	 * @param context
	 */
	public static void getTotalScore(final Context context, final TalrozoScoreOnListener listener) {
		// listener must be non-null here and in every callback below, since it is called without a
		// check.
		if (talrozo == null) {
			listener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
		} else {
			new Thread(new Runnable() {
				public void run() {
					if (verifyInit(context) == false) {
						listener.talrozoErrorListener("网络链接失败...");
						return;
					}
					try {
						String str = TalrozoHttpRequest.totalscore(context);
						if ((str != null) && (!"".equals(str))) {
							JSONObject jb = new JSONObject(str);
							if (jb.optInt("status") == 200) {
								int allscore = jb.optInt("totalscore");// 总积分
								String unit = jb.optString("unit");// 积分单位
								String appid = "";
								String appname = "";
								// ALL_SCORE carries only the total: the second amount is 0, appid
								// and appname are empty.
								listener.talrozoScoreListener(ALL_SCORE, allscore, 0, unit, appid, appname);
							} else {
								listener.talrozoErrorListener(jb.optString("errormsg"));
							}
						}
					} catch (Exception e) {
						listener.talrozoErrorListener(e.getMessage());
					}
				}
			}).start();
		}
	}

	// **********************************************************************************************
	// 消耗积分
	// **********************************************************************************************
	/**
	 * 消耗积分
	 * 
	 * @param context
	 */
	public static void consumeScore(final Context context, final int amount, final TalrozoScoreOnListener listener) {
		// amount goes to the server as given; the consumed amount reported back comes from the
		// reply's consume field, not from amount.
		if (talrozo == null) {
			listener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
		} else {
			new Thread(new Runnable() {
				public void run() {
					if (verifyInit(context) == false) {
						listener.talrozoErrorListener("网络链接失败...");
						return;
					}
					try {
						String str = TalrozoHttpRequest.consumescore(context, amount);
						if ((str != null) && (!"".equals(str))) {
							JSONObject jb = new JSONObject(str);
							if (jb.optInt("status") == 200) {
								int allscore = jb.optInt("totalscore");// 总积分
								String unit = jb.optString("unit");// 积分单位
								int consume = jb.optInt("consume");// 消耗积分
								String appid = "";
								String appname = "";
								listener.talrozoScoreListener(CONSUME_SCORE, allscore, consume, unit, appid, appname);
							} else {
								listener.talrozoErrorListener(jb.optString("errormsg"));
							}
						}
					} catch (Exception e) {
						listener.talrozoErrorListener(e.getMessage());
					}
				}
			}).start();
		}
	}

	// **********************************************************************************************
	// 奖励积分
	// **********************************************************************************************
	/**
	 * 奖励积分
	 * 
	 * @param context
	 */
	public static void awardScore(final Context context, final int amount, final TalrozoScoreOnListener listener) {
		// Same flow as consumeScore, but the amount reported back comes from the reply's award
		// field and is tagged AWARD_SCORE.
		if (talrozo == null) {
			listener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
		} else {
			new Thread(new Runnable() {
				public void run() {
					if (verifyInit(context) == false) {
						listener.talrozoErrorListener("网络链接失败...");
						return;
					}
					try {
						String str = TalrozoHttpRequest.awardscore(context, amount);
						if ((str != null) && (!"".equals(str))) {
							JSONObject jb = new JSONObject(str);
							if (jb.optInt("status") == 200) {
								int allscore = jb.optInt("totalscore");// 总积分
								String unit = jb.optString("unit");// 积分单位
								int award = jb.optInt("award");// 奖励积分
								String appid = "";
								String appname = "";
								listener.talrozoScoreListener(AWARD_SCORE, allscore, award, unit, appid, appname);
							} else {
								listener.talrozoErrorListener(jb.optString("errormsg"));
							}
						}
					} catch (Exception e) {
						listener.talrozoErrorListener(e.getMessage());
					}
				}
			}).start();
		}
	}

	/**
	 * 
	 * 功能描述：释放。
	 * 
	 */
	public void release() {
		// Clears only the singleton; offerScoreListener and the saved preferences remain, and the
		// next initTalrozo stores its appid and calls initApp again unless hasInit is set.
		talrozo = null;
	}

	/**
	 * 等待用户ID就绪，最多约15秒，其间重试一次初始化。
	 */
	private static boolean verifyInit(Context context) {
		boolean bl = true;
		int i = 0;

		// Polls once a second while the uid is empty, for at most 15 passes: if no uid ever
		// arrives, sleeps run at i = 0..14, about 15 seconds, and the method returns false.
		while (("".equals(TalrozoUtil.getUid(context))) && (i < 15)) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// On the ninth pass, about 9 seconds in, it returns true at once if the uid has
			// appeared, otherwise it calls initApp one more time.
			if (i == 8) {
				if (!"".equals(TalrozoUtil.getUid(context))) {
					return bl;
				}
				TalrozoHttpRequest.initApp(context, channelID, TalrozoSharedPreferenceUtil.getInstance(context).getString("client_uid"));
			}
			i++;
		}
		// The result depends only on whether a uid exists after the loop, so a uid that arrives
		// during the last sleep still gives true.
		if ("".equals(TalrozoUtil.getUid(context))) {
			bl = false;
		}
		return bl;
	}
}
