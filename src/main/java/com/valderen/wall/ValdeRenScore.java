/*
 * Runs points-wall score queries and consumptions against the agent server. querryScore and
 * consumeScore each build a new instance. Its constructor gathers app and device data into a
 * ScoreApplyBean, signs it into a "body=" query string and starts a thread running ScoreTask. The
 * task performs an HTTP GET, parses the JSON into a ScoreResultBean, decrypts the quantity and
 * hands the outcome to notifyMsg. handlerMsgs then turns what 0 or 1 into the listener's success
 * or failure callback; the listener is attached right after the thread starts and is only read in
 * handlerMsgs.
 */
package com.valderen.wall;

import android.content.Context;
import android.os.Message;

import com.valderen.wall.bean.ScoreApplyBean;
import com.valderen.wall.bean.ScoreResultBean;
import com.valderen.wall.crypto.RequestSigner;
import com.valderen.wall.crypto.SBoxCipher;
import com.valderen.wall.interfaces.OnAdScoreListener;
import com.valderen.wall.utils.AdUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValdeRenScore extends BaseAdLoader {

	/**
	 * Task type codes: 0 marks a query and 1 a consumption. ScoreTask passes the code to notifyMsg
	 * with each result.
	 */
	public static final int QUERRY_SUCESS = 0;
	public static final int COUSUM_SUCESS = 1;

	/**
	 * Set only by getInstance; the static query and consume methods build separate instances
	 * instead.
	 */
	private static ValdeRenScore mInstance = null;
	private String appId = null;
	private String secKey;
	private Context context = null;
	private ScoreApplyBean scoreApplyBean = null;
	private ScoreResultBean scoreRetBean = null;
	private OnAdScoreListener onAdScoreListener = null;

	public static void consumeScore(Context ctx, String appid, String secritKey,
			int score, OnAdScoreListener onAdScoreListener) {
		// Query type 3, business type 2 and the score are signed into the request; querryScore
		// uses 1, 2 and 0 instead.
		new ValdeRenScore(ctx, AdUtils.agentConsumeUrl,
				3,
				2, score, appid, secritKey,
				COUSUM_SUCESS).setOnAdScoreListener(onAdScoreListener);
	}

	// 把输入流的内容读成字符串返回
	public static String getContentString(InputStream inputStream)
			throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream, "utf-8"));
		// Lines are concatenated without separators, so the JSON body arrives as one string.
		String msg = in.readLine();
		while (null != msg) {
			sb.append(msg);
			msg = in.readLine();
		}
		return sb.toString();
	}

	// 单列模式，全局唯一
	public static ValdeRenScore getInstance(String appID, String secritKey) {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two racing threads from both creating one. Arguments from later calls
		// are ignored after creation.
		if (mInstance == null)
			synchronized (ValdeRenScore.class) {
				if (mInstance == null) {
					mInstance = new ValdeRenScore();
					mInstance.setAppID(appID);
					mInstance.setSecKey(secritKey);
				}
			}
		return mInstance;
	}

	// 网络请求返回应答内容是json格式，将其转成字符串类型
	public static String getResponse(String urlPath, String contentString) {
		HttpURLConnection conn = null;
		InputStream in = null;
		String msg = null;
		try {
			URL url = new URL(urlPath + "?" + contentString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setUseCaches(false);
			// Timeouts are 15 seconds. A non-200 code, or any exception (which is logged), leaves
			// msg null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			int code = conn.getResponseCode();
			if (code == 200) {
				in = conn.getInputStream();
				msg = getContentString(in);
			}
		} catch (Exception e) {
			AdUtils.logDebug("联网失败" + e.toString());
		} finally {
			conn.disconnect();
		}
		return msg;
	}

	// 获取监听对象
	public static OnAdScoreListener makeListener(Context ctx, String listenerCls) {
		// Instantiates a listener by class name through a public constructor taking a Context. It
		// returns null for a null name, for a class not assignable to OnAdScoreListener, or when
		// reflection throws.
		OnAdScoreListener onScoreListener = null;
		if (listenerCls == null)
			return null;
		String listenerClsTmp = listenerCls.trim();
		try {
			Class<?> temp = Class.forName(listenerClsTmp);
			if (temp == null)
				return null;
			if (!OnAdScoreListener.class.isAssignableFrom(temp)) {
				return null;
			}
			Constructor<?> self = temp
					.getConstructor(new Class[] { Context.class });
			onScoreListener = (OnAdScoreListener) self
					.newInstance(new Object[] { ctx });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onScoreListener;
	}

	private ValdeRenScore() {
		super();
	}

	private ValdeRenScore(Context context, String urlPath, int queryType,
			int businessType, int creditCount, String appID, String secritKey,
			int whichToHandle) {
		super();
		this.appId = appID;
		this.secKey = secritKey;
		this.context = context;
		// initScoreApplyBean copies appId and secKey into the bean, so those fields must be
		// assigned first.
		initScoreApplyBean(context);
		String contentString = null;
		try {
			// The bean's channel id is the app id. It is signed together with the package name,
			// encrypt switch 0, SDK version, device id, credit count, a fresh nonce and the
			// secret.
			contentString = "body="
					+ RequestSigner.signRequest(queryType, businessType,
							scoreApplyBean.getChannelId(), scoreApplyBean.getPackageName(), appID,
							scoreApplyBean.getEncryptSwitch(), scoreApplyBean.getSdkVersion(),
							scoreApplyBean.getDeviceId(), creditCount,
							scoreApplyBean.getNonce(), scoreApplyBean.getSecKey());
		} catch (IOException e) {
			// If signing throws, contentString stays null and the GET is sent with the query text
			// "null".
			e.printStackTrace();
		}
		// Each call starts its own plain thread rather than using a pool.
		new Thread(new ScoreTask(context, contentString, urlPath,
				whichToHandle)).start();
	}

	public final class ScoreTask implements Runnable {

		private Context context;
		private String requestContent;
		private String response;
		private String apiUrl;
		private int type;

		public ScoreTask(Context ctx, String content, String apiUrl,
				int whichToHandle) {
			super();
			this.context = ctx;
			this.requestContent = content;
			this.apiUrl = apiUrl;
			this.type = whichToHandle;
		}

		@Override
		public final void run() {
			try {
				// 判断是否有网络连接
				if (AdUtils.isNetworkAvailable(this.context)) {
					this.response = getResponse(apiUrl, this.requestContent);
					// 对得到的应答的进行整理
					if (null != response) {
						// Any "res" other than 1 leaves result 0 and leads to the failure branch
						// with the server's msg.
						scoreRetBean = praseFromJsons(response);
						if (scoreRetBean.getResult() != 0) {
							if (scoreRetBean != null) {
								// A non-empty "qty" is decrypted with SBoxCipher's secondary table
								// and reported as success together with the point info and "sp".
								// An empty qty is reported as failure with the server's msg.
								if (scoreRetBean.getQuantity() != null && !scoreRetBean.getQuantity().equals(""))
									try {
										notifyMsg(
												0,
												this.type,
												SBoxCipher
														.decrypt(
																scoreRetBean.getQuantity(),
																SBoxCipher.sboxSecondary),
												scoreRetBean.getPointInfo(),
														scoreRetBean.getSp());
									} catch (IOException e) {
										e.printStackTrace();
									}
								else
									notifyMsg(1,
											this.type, scoreRetBean.getMessage());
							}
						} else {
							notifyMsg(1, this.type,
									scoreRetBean.getMessage());
						}
					} else
						notifyMsg(1, this.type,
								"获取积分失败");
				} else
					notifyMsg(1, this.type, "无网络连接");
			} catch (Exception e) {// 加错误信息回调
				// Any runtime exception, including one raised while handling the response, becomes
				// a failure with a fixed message.
				notifyMsg(1, this.type, "未知错误");
			}

		}
	}

	/**
	 * For what 0, msg.obj is read as an Object[]. Element 0 is a numeric string parsed with
	 * Integer.valueOf. Element 1 is point-info JSON, used only when the array has three elements.
	 * Element 2 is an Integer.
	 */
	@Override
	public void handlerMsgs(Message msg) {
		switch (msg.what) {
		case 0:
			Object[] retPraseTmp = (Object[]) msg.obj;
			if (retPraseTmp == null)
				notifyMsg(1, msg.arg1, "OBJ IS NULL");
			String pointInfo = null;
			if (retPraseTmp.length == 3)
				pointInfo = (String) retPraseTmp[1];
			if (onAdScoreListener != null)
				onAdScoreListener.onReceivedScoreSuccess(context, msg.arg1,
						(Integer) retPraseTmp[2],
						Integer.valueOf((String) retPraseTmp[0]),
						showPointInfo(pointInfo));
			break;
		case 1:

			String failMsg = "";
			Object[] retPraseMessTmp;
			// If reading msg.obj throws, failMsg stays empty and the finally block still calls
			// onReceivedScoreFaild.
			try {
				retPraseMessTmp = (Object[]) msg.obj;
				failMsg = String.valueOf(retPraseMessTmp[0]);
				// String.valueOf does not return null here; only an empty first element is mapped
				// to UNKNOW_ERROR.
				if (failMsg == null || failMsg.equals(""))
					failMsg = "UNKNOW_ERROR";
			} catch (Exception e) {

			} finally {
				if (onAdScoreListener != null)
					onAdScoreListener.onReceivedScoreFaild(context, msg.arg1,
							failMsg);
			}
			break;
		}
	}

	// 对积分返回信息进行整理返回scoreBeanReturned
	private ScoreResultBean praseFromJsons(String jsonMessage) {
		// A malformed body is swallowed and the returned bean has no fields set here. Only "res" 1
		// fills sp, qty and pi.
		int retStat = 0;
		ScoreResultBean scoreBeanReturned = new ScoreResultBean();
		try {
			JSONObject mess = new JSONObject(jsonMessage);
			// 返回积分的类型是否成功状态
			retStat = mess.optInt("res", 0);
			if (retStat == 1) {
				scoreBeanReturned.setResult(retStat);
				scoreBeanReturned.setSp(mess.optInt("sp",
						0));
				scoreBeanReturned
						.setQuantity(mess.optString("qty", ""));
				// 返回应答msg：“积分成功，回应msg”
				scoreBeanReturned.setMessage(mess.optString("msg", ""));
				scoreBeanReturned.setPointInfo(mess.optString("pi", null));
			} else {
				scoreBeanReturned.setResult(retStat);
				scoreBeanReturned.setMessage(mess.optString("msg", ""));
			}
		} catch (JSONException e) {
		}
		return scoreBeanReturned;
	}

	public static void querryScore(Context context, String appID,
			String secritKey, OnAdScoreListener onScoreListener) {
		new ValdeRenScore(context, AdUtils.agentQueryUrl,
				1,
				2, 0, appID, secritKey, QUERRY_SUCESS)
				.setOnAdScoreListener(onScoreListener);
	}

	/**
	 * Converts a JSON array of name/point objects into maps, keeping only entries whose two values
	 * are both non-blank. For example, [{"name":"a","point":"5"},{"name":" ","point":"3"}] yields
	 * one map. A parse error returns what was collected so far, and null input returns null.
	 */
	private List<HashMap<String, String>> showPointInfo( String pointInfo) {
		// 取得pointInfo相关信息
		if (pointInfo != null ) {
			List<HashMap<String, String>> listPointInfo = new ArrayList<HashMap<String, String>>();;
			try {
				JSONArray pointArray = new JSONArray(pointInfo);
				for (int i = 0; i < pointArray.length(); i++) {
					HashMap<String, String> pointItem = new HashMap<String, String>();;
			        JSONObject object =(JSONObject) pointArray.get(i);
			        String name = object.optString("name", null);
			        String point = object.optString("point", null);
			        if (name != null && point != null && name.trim().length()!=0 && point.trim().length()!=0) {
			        	pointItem.put("name", name);
			        	pointItem.put("point", point);
			        	listPointInfo.add(pointItem);
			        }
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listPointInfo;
		}else {
			return null;
		}
	}

	public OnAdScoreListener getOnAdScoreListener() {
		return onAdScoreListener;
	}

	public void setOnAdScoreListener(OnAdScoreListener onScoreListener) {
		this.onAdScoreListener = onScoreListener;
	}

	public String getSecKey() {
		return secKey;
	}

	public void setSecKey(String secritKey) {
		this.secKey = secritKey;
	}

	public void setAppID(String appID) {
		this.appId = appID;
	}

	/**
	 * The channel id and secret come from this instance's fields, so appId and secKey must already
	 * be set. The nonce and the device id come from AdUtils.
	 */
	public void initScoreApplyBean(Context context) {
		scoreApplyBean = new ScoreApplyBean();
		// 包名
		scoreApplyBean.setPackageName(context.getPackageName());
		// sdk版本号
		scoreApplyBean.setSdkVersion(AdUtils.getSdkVersion(context));
		// 渠道ID
		scoreApplyBean.setChannelId(this.appId);
		// secKey
		scoreApplyBean.setSecKey(this.secKey);
		scoreApplyBean.setEncryptSwitch(0);
		scoreApplyBean.setNonce(AdUtils.createNonce());
		scoreApplyBean.setDeviceId(AdUtils.getDeviceId(context));
		scoreApplyBean.setReserved("");
	}

}
