package com.valderen.wall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.AdResponse;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.bean.AppModel;
import com.valderen.wall.bean.DownloadInfo;
import com.valderen.wall.interfaces.DownloadCallbacks;
import com.valderen.wall.interfaces.OnAdScoreListener;
import com.valderen.wall.interfaces.OnCustomUIListener;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.AsyncTaskUtil;
import com.valderen.wall.utils.DownloadService;
import com.valderen.wall.utils.ObjectCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ValdeRenView extends BaseAdLoader {
	public static final int LOTTERYWALL_TYPE = 1;
	public static final int POINTWALL_TYPE = 2;
	public static int WALL_TYPE = 0;
	public static final int DEFAULT_TYPE = 0;

	private static ValdeRenView mInstance = null;
	private static String userId = "";
	private Context context = null;
	private String appIds = "";

	private ArrayList<AdBean> totalList = null;


	private AsyncTaskUtil asyncTaskUtil = null;
	private AdResponse retAdBean;
	private String clsName = null;
	public String appId = null;
	private DownloadCallbacks downloadCallbacks = null;

	static {
		WALL_TYPE = 2;
	}

	public ValdeRenView(Context paramContext) {
		context = paramContext;
	}

	private void addToToatalList(final ArrayList<AdBean> paramList) {
		if ((paramList != null) && (!paramList.isEmpty())) {
			if (totalList == null) {
				totalList = new ArrayList<AdBean>(paramList);
			} else {
				for (int i = 0; i < paramList.size(); i++) {
					if (!totalList.contains(paramList.get(i)))
						totalList.add(paramList.get(i));
				}
			}
		}
	}

	private ArrayList<AppModel> adsBean2AppModel(
			final ArrayList<AdBean> paramArrayList) {
		ArrayList<AppModel> localArrayList = new ArrayList<AppModel>();
		for (int i = 0; i < paramArrayList.size(); i++) {
			AppModel localAppModel = new AppModel();
			AdBean localAdBean = (AdBean) paramArrayList.get(i);
			localAppModel.setAdText(localAdBean.getAdText());
			localAppModel.setAuthor(localAdBean.getAuthor());
			localAppModel.setCategory(localAdBean.getCategory());
			localAppModel.setDesc(localAdBean.getDesc());
			localAppModel
					.setExpired(localAdBean.getPoints() == 0 ? true
							: AdUtils.isPackageInstalled(context,
									localAdBean.getPackageName()));
			localAppModel
					.setPoints(AdUtils.isPackageInstalled(context,
							localAdBean.getPackageName()) ? 0 : localAdBean
							.getPoints());
			localAppModel.setLargeIconURL(localAdBean.getLargeIconUrl());
			localAppModel.setName(localAdBean.getName());
			localAppModel.setOrderId(localAdBean.getOrderId());
			localAppModel.setPointUnit(localAdBean.getPointUnit());
			localAppModel.setSize(localAdBean.getSize());
			localAppModel.setSmallIconURL(localAdBean.getSmallIconUrl());
			localAppModel.setTaskBrief(localAdBean.getTaskBrief());
			localAppModel.setTaskSteps(localAdBean.getTaskSteps());
			localAppModel.setVersion(localAdBean.getVersion());
			localAppModel.setPackageName(localAdBean.getPackageName());
			localArrayList.add(localAppModel);
		}
		return localArrayList;
	}

	public static String getAdInfoString(List<AdBean> paramList) {
		StringBuffer paramString = new StringBuffer();
		for (int i = 0; i < paramList.size(); i++) {
			paramString.append(paramList.get(i).getAdId());
			if (i != paramList.size() - 1)
				paramString.append(',');
		}
		return paramString.toString();
	}

	private String getApplyInfoContent(final ApplyAdBean paramApplyAdBean,
			final AdResponse paramAdResponse) {
		StringBuffer paramString = new StringBuffer();
		paramString.append("wact=").append(paramApplyAdBean.getWactType())
				.append("&awpti=").append(paramApplyAdBean.getAwpti())
				.append("&bi=").append(paramApplyAdBean.getAppId())
				.append("&an=").append(paramApplyAdBean.getAppName())
				.append("&aid=").append(paramApplyAdBean.getAid())
				.append("&sv=").append(paramApplyAdBean.getSdkVersion())
				.append("&sy=").append("0").append("&ov=")
				.append(paramApplyAdBean.getOsVersion()).append("&st=")
				.append(paramApplyAdBean.getStatType()).append("&as=")
				.append(paramApplyAdBean.getAppSource()).append("&ac=")
				.append(paramApplyAdBean.getActionCode()).append("&tm=")
				.append(paramApplyAdBean.getTestMode()).append("&se=")
				.append(paramApplyAdBean.getSessionId()).append("&ti=")
				.append(paramApplyAdBean.getTime()).append("&ud=")
				.append(paramApplyAdBean.getUdid()).append("&to=")
				.append(paramApplyAdBean.getToken()).append("&re=")
				.append(paramApplyAdBean.getRequestId()).append("&ro=")
				.append(paramApplyAdBean.getRootFlag()).append("&dt=")
				.append(paramApplyAdBean.getDeviceType()).append("&db=")
				.append(paramApplyAdBean.getDeviceBrand()).append("&lat=")
				.append(paramApplyAdBean.getLatitude()).append("&lon=")
				.append(paramApplyAdBean.getLongitude()).append("&nt=")
				.append(paramApplyAdBean.getNetworkType()).append("&ap=")
				.append(paramApplyAdBean.getAppPlatform()).append("&la=")
				.append(paramAdResponse.getLastAd()).append("&du=")
				.append(paramApplyAdBean.getDuration()).append("&userId=")
				.append(paramApplyAdBean.getUserId());
		return paramString.toString();
	}

	public static String getContent(final AdBean paramAdBean,
			final ApplyAdBean paramApplyAdBean, String paramString1,
			String paramString2, String paramString3) {
		String str = "";
		StringBuffer localStringBuffer = new StringBuffer();
		if ((paramAdBean != null) && (paramApplyAdBean != null)) {
			paramApplyAdBean.setTime(System.currentTimeMillis() / 1000L);
			// the package name is only sent when the ids are taken from the ad itself
			str = "&dpn=" + paramAdBean.getPackageName().trim();
			if (paramString1 == null) {
				paramString2 = paramAdBean.getAdId();
				paramString1 = paramAdBean.getOrderId();
			} else {
				str = "";
			}

			localStringBuffer.append("adi").append("=")
					.append(paramString1).append("&ai")
					.append("=").append(paramString2).append("&bi")
					.append("=").append(paramApplyAdBean.getAppId())
					.append("&sv").append("=")
					.append(paramApplyAdBean.getSdkVersion()).append("&aid")
					.append("=").append(paramApplyAdBean.getAid()).append("&sy")
					.append("=").append("0").append("&ov").append("=")
					.append(paramApplyAdBean.getOsVersion()).append(str)
					.append("&st").append("=")
					.append(paramApplyAdBean.getStatType()).append("&as")
					.append("=").append(paramApplyAdBean.getAppSource())
					.append("&tm").append("=")
					.append(paramApplyAdBean.getTestMode()).append("&ro")
					.append("=").append(paramApplyAdBean.getRootFlag())
					.append("&se").append("=")
					.append(paramApplyAdBean.getSessionId()).append("&ud")
					.append("=").append(paramApplyAdBean.getUdid()).append("&ti")
					.append("=").append(paramApplyAdBean.getTime())
					.append("&to").append("=")
					.append(BaseAdLoader.getMd5Token(paramApplyAdBean))
					.append("&userId").append("=")
					.append(paramApplyAdBean.getUserId()).append("&hi")
					.append("=").append(paramString3).append("&andid")
					.append("=").append(paramApplyAdBean.getAndroidId())
					.append("&ma").append("=")
					.append(paramApplyAdBean.getMacAddress()).append("&ime")
					.append("=").append(paramApplyAdBean.getImei()).append("&ims")
					.append("=").append(paramApplyAdBean.getImsi())
					.append("&bssid").append("=")
					.append(paramApplyAdBean.getBssid()).append("&ssid")
					.append("=").append(paramApplyAdBean.getSsid());

		}
		return localStringBuffer.toString();
	}

	public static ValdeRenView getInstance(final Context paramContext) {
		if (mInstance == null)
			mInstance = new ValdeRenView(paramContext);
		return mInstance;
	}

	private boolean isLargeDownAppTime(String pkgName, int minute) {
		boolean boolType = true;
		SharedPreferences sp = context.getSharedPreferences("down_apptime",
				Context.MODE_PRIVATE);
		long firstTime = sp.getLong(pkgName, 0);
		if (firstTime != 0) {

			if (System.currentTimeMillis() - firstTime >= minute * 1000 * 60) {
				sp.edit().remove(pkgName).commit();
			} else {
				boolType = false;

			}
		}
		return boolType;
	}

	final void parseToRseult(String paramString,
			OnCustomUIListener paramOnCustomUIListener) {
		if (paramString != null)
			try {
				retAdBean = BaseAdLoader.praseFromJson(paramString);
				if (retAdBean.getStatus() != 0) {
					ArrayList<AdBean> localArrayList = BaseAdLoader
							.praseFromAds(retAdBean.getAdList(), retAdBean);
					if ((localArrayList == null) || (localArrayList.isEmpty())) {
						if (paramOnCustomUIListener != null) {
							paramOnCustomUIListener
									.onCustomUIDataFailed(retAdBean.getMessage());
						}
						return;
					}
					if (paramOnCustomUIListener != null) {
						this.appIds = (this.appIds + "," + ValdeRenActivity
								.getAdArrayId(localArrayList));
						if (this.appIds.startsWith(","))
							this.appIds = this.appIds.substring(1,
									this.appIds.length());
						reportImpression(localArrayList.get(0), applyAdBean,
								getAdString(localArrayList),
								getAdInfoString(localArrayList), null);

						addToToatalList(localArrayList);
						paramOnCustomUIListener.onCustomUIDataSucceed(
								retAdBean.getMessage(),
								retAdBean.getHasMore() != 0,
								adsBean2AppModel(localArrayList));
					}
					return;
				}

				if (retAdBean.getMessage().equals("no suitable ad")) {
					if (paramOnCustomUIListener != null) {
						paramOnCustomUIListener.onCustomUIDataSucceed(
								retAdBean.getMessage(), false,
								new ArrayList<AppModel>());
					}

				} else if (paramOnCustomUIListener != null)
					paramOnCustomUIListener.onCustomUIDataFailed(retAdBean
							.getMessage());
			} catch (Exception localException) {
				localException.printStackTrace();
				if (paramOnCustomUIListener != null)
					paramOnCustomUIListener.onCustomUIDataFailed("获取参数错误");
			}
		else
			try {
				if (paramOnCustomUIListener != null)
					paramOnCustomUIListener.onCustomUIDataFailed("请检查网络！");
			} catch (Exception localException) {
				localException.printStackTrace();
				if (paramOnCustomUIListener != null)
					paramOnCustomUIListener.onCustomUIDataFailed("获取参数错误");
			}
	}

	public static void reportAppDownload(Context context, int downType,
			AdBean adBean, ApplyAdBean applyAdBean, String adIdStr,
			String adserIdStr) {
		if (!AdUtils.isNetworkAvailable(context) || adBean == null || applyAdBean == null) {
			return;
		}
		String str = "";
		switch (downType) {
		case 1:
			str = AdUtils.downloadUrl;
			break;
		case 2:
			str = AdUtils.downOkUrl;
			break;
		case 3:
			str = AdUtils.installAppUrl;
			break;
		case 4:
			str = AdUtils.openAppUrl;
			break;
		}

		Thread localThread = new Thread(new BaseAdLoader.RequestTask(
				getContent(adBean, applyAdBean, adIdStr, adserIdStr, ""), str,
				false));
		localThread.start();
	}

	public static void reportClick(Context context, AdBean adsBean,
			ApplyAdBean applyAdBean, String adiString, String adInfo) {
		if (!AdUtils.isNetworkAvailable(context) || adsBean == null
				|| applyAdBean == null) {
			return;
		}
		if (adsBean.getViewUrl() == null || "".equals(adsBean.getViewUrl())) {
			Toast.makeText(context, "下载地址不正确!", Toast.LENGTH_SHORT).show();
			return;
		}
		Thread localThread = new Thread(new BaseAdLoader.RequestTask(
				getContent(adsBean, applyAdBean, adiString, adInfo, ""),
				AdUtils.clickUrl, false));
		localThread.start();

		switch (adsBean.getActionType()) {
		case 1:
		case 2:

			DownloadInfo info = new DownloadInfo();
			ObjectCache.putFirst(adsBean.getPackageName().trim(), adsBean);
			ObjectCache.putSecond(adsBean.getPackageName().trim(), applyAdBean);

			Intent intent = new Intent();
			intent.setClass(context, DownloadService.class);

			intent.putExtra("adview_url", adsBean.getViewUrl());
			intent.putExtra("applyAdBean", applyAdBean);
			intent.putExtra("appId", applyAdBean.getAppId());
			info.setAdBean(adsBean);
			info.setPackageName(adsBean.getPackageName().trim());
			info.setStatus(0 + "");
			info.setName(adsBean.getName());
			intent.putExtra("appicon", adsBean.getLargeIconUrl());
			intent.putExtra("dAppInfo", info);
			context.startService(intent);
			break;

		}

	}

	public static void reportImpression(AdBean adsBean, ApplyAdBean applyAdBean, String adIdStr, String adserIdStr, String hiStr) {
		if (adsBean != null) {
			Thread localThread = new Thread(new BaseAdLoader.RequestTask(
					getContent(adsBean, applyAdBean, adIdStr, adserIdStr, hiStr), AdUtils.displayUrl, false));
			localThread.start();
		}
	}

	public static void setUserId(final String paramString) {
		userId = paramString;
	}

	public void clickAds(String adId) {
		if ((totalList == null) || (adId == null)) {
			AdUtils.logInfo("没有找到对应的广告");
			return;
		}
		for (int i = 0; i < totalList.size(); i++) {
			if (totalList.get(i).getOrderId().equals(adId)) {
				reportClick(context, totalList.get(i),applyAdBean,  null, null);
				reportAppDownload(context, 1, totalList.get(i), applyAdBean, null, null);
			}
		}
	}

	public void destroy() {
		try {
			appIds = "";
			if (totalList != null) {
				totalList.removeAll(totalList);
				totalList = null;
			}
			mInstance = null;
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
			return;
		}
	}

	public String getAdPackageNameString(List<AdBean> paramList) {
		if ((paramList == null) || (paramList.size() == 0)) {
			return "";
		}
		StringBuffer paramString = new StringBuffer();
		int i = 0;
		for (int j = 0; j < paramList.size(); j++) {
			String pkgName = paramList.get(j).getPackageName().trim();
			if (isLargeDownAppTime(pkgName, 5)) {
				paramString.append(pkgName);
				if (j != paramList.size() - 1 - i) {
					paramString.append(',');
				}
			} else {
				i++;
			}
		}
		return paramString.toString();

	}

	public String getAdString(final List<AdBean> paramList) {
		StringBuffer paramString = new StringBuffer();
		for (int i = 0; i < paramList.size(); i++) {
			paramString.append(paramList.get(i).getOrderId());
			if (i != paramList.size() - 1)
				paramString.append(',');
		}
		return paramString.toString();
	}

	public ApplyAdBean getApplyAdBean() {
		return applyAdBean;
	}

	public DownloadCallbacks getDownloadCallbacks() {
		return DownloadService.getDownloadCallbacks();
	}

	public String getRequestInfo() {
		return getApplyInfoContent(applyAdBean, this.retAdBean);
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public void handlerMsgs(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			Object[] arrayOfObject = (Object[]) paramMessage.obj;
			if (arrayOfObject == null)
				notifyMsg(1, 0, "OBJ IS NULL");
			if (this.onAdListener != null) {
				List ads = (List) arrayOfObject[0];
				Object objApply = arrayOfObject[1];
				this.onAdListener.onReceivedAd(ads, paramMessage.arg1,
						(ApplyAdBean) objApply);

			}
			break;
		case 1:
			String str = "";
			try {
				Object[] arrayOfObjects = (Object[]) paramMessage.obj;
				str = String.valueOf(arrayOfObjects[0]);
				if ((str == null) || (str.equals("")))
					str = "UNKNOW_ERROR";

			} catch (Exception localException) {
			} finally {
				if (this.onAdListener != null)
					onAdListener.onReceivedFailedAd(ValdeRenView.this, str);

			}

		}

	}

	public void initApplyBean(String paramString1, String paramString2,
			int paramInt1, int paramInt2, int paramInt3, String paramString3,
			String paramString4) {
		applyAdBean = new ApplyAdBean();
		this.retAdBean = new AdResponse();
		long l = System.currentTimeMillis() / 1000L;
		applyAdBean.setWactType(Integer.valueOf(paramInt3));
		applyAdBean.setAdPosId(Integer.valueOf(paramInt2));
		applyAdBean.setPackageName(context.getPackageName());
		applyAdBean.setAppName(AdUtils.getAppNameEncoded(context));
		applyAdBean.setAppId(paramString1);
		applyAdBean.setAppVersion(AdUtils.getAppVersionName(context));
		applyAdBean.setAdVersion(AdUtils.adVersion);
		applyAdBean.setOsVersion(AdUtils.getOsVersion());
		applyAdBean.setSdkType(Integer.valueOf(paramInt1));
		applyAdBean.setAdSize("320x50");
		applyAdBean.setTestMode(Integer.valueOf(isTestMode ? 1 : 0));
		applyAdBean.setSimOperator(AdUtils.getSimOperator(context));
		applyAdBean.setTime(l);
		applyAdBean.setDeviceId(AdUtils.getDeviceId(context));
		applyAdBean.setSecretKey(paramString2);
		applyAdBean.setExtra(null);
		applyAdBean.setPlatformType(Integer.valueOf(2));
		try {
			applyAdBean.setModel(URLEncoder.encode(AdUtils.getModel(), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			applyAdBean.setManufacturer(URLEncoder.encode(
					AdUtils.getManufacturer(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		applyAdBean.setNetworkType(AdUtils.getNetworkType(context));
		applyAdBean.setExtraInfo(null);
		this.retAdBean.setLastAd(paramString3);
		applyAdBean.setTablet(Integer.valueOf(AdUtils.isTablet(context)));
		if (paramString4 != null) {
			try {
				applyAdBean.setUserId(URLEncoder.encode(paramString4, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				applyAdBean.setUserId("");
			}
		}

		applyAdBean.setMd5Token(BaseAdLoader.getMd5Token(applyAdBean));
		applyAdBean.setAndroidId(AdUtils.getAndroidId(context));
		applyAdBean.setMacAddress(AdUtils.getMacAddress3(context));
		applyAdBean.setImei(AdUtils.getDeviceId(context));
		applyAdBean.setImsi(AdUtils.getSubscriberId3(context));
		applyAdBean.setBssid(AdUtils.getBssid(context));
		applyAdBean.setSsid(AdUtils.getWifiSsid(context));

	}

	public void initRequestInfo(String paramString1, String paramString2,
			int paramInt1, int paramInt2, int paramInt3, String paramString3,
			String paramString4) {
		initApplyBean(paramString1, paramString2, paramInt1, paramInt2,
				paramInt3, paramString3, paramString4);
	}

	public void requestCustomUIPointWall(Context paramContext, String paramString1, String paramString2,
			OnCustomUIListener paramOnCustomUIListener,
			boolean paramBoolean) {
		getInstance(paramContext).initRequestInfo(paramString1, paramString2, 2,
				3, 1, this.appIds, userId);
		if ((this.asyncTaskUtil != null)
				&& (this.asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING)) {
			this.asyncTaskUtil.cancel(true);
		}
		this.asyncTaskUtil = new AsyncTaskUtil(paramContext, null,
				getInstance(paramContext).getRequestInfo(), AdUtils.getAdUrl,
				paramBoolean, false, "res_mg",
				new CustomUiDataHandler(this, paramOnCustomUIListener));

		this.asyncTaskUtil.execute(new String[0]);
	}

	public void requestLotteryWall(String paramString, boolean paramBoolean) {
		requestLotteryWall(paramString, paramBoolean, 3);
	}

	public void requestLotteryWall(String paramString, boolean paramBoolean, int paramInt) {
		if ((WALL_TYPE != 0) && (WALL_TYPE != 1)) {
			Toast.makeText(context, "该SDK不支持彩票墙业务", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent localIntent = new Intent(context, ValdeRenActivity.class);
		localIntent.putExtra("sdkType", 3);
		localIntent.putExtra("appId", paramString);
		localIntent.putExtra("tm", paramBoolean);
		localIntent.putExtra("theme", paramInt);
		localIntent.putExtra("clsName", this.clsName);
		SharedPreferences.Editor localEditor = context.getSharedPreferences("dev",
				0).edit();
		localEditor.putString("appId", paramString);
		localEditor.putInt("sdktype", 3);
		localEditor.commit();
		context.startActivity(localIntent);
	}

	public void requestPointWall(String paramString1, String paramString2, boolean paramBoolean) {
		requestPointWall(paramString1, paramString2, paramBoolean, 3);
	}

	public void requestPointWall(String paramString1, String paramString2, boolean paramBoolean, int paramInt) {
		if ((WALL_TYPE != 0) && (WALL_TYPE != 2)) {
			Toast.makeText(context, "该SDK不支持积分墙业务", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent localIntent = new Intent(context, ValdeRenActivity.class);
		localIntent.putExtra("sdkType", 2);
		localIntent.putExtra("appId", paramString1);
		localIntent.putExtra("tm", paramBoolean);
		localIntent.putExtra("theme", paramInt);
		localIntent.putExtra("clsName", this.clsName);
		localIntent.putExtra("secretKey", paramString2);
		SharedPreferences.Editor localEditor = context.getSharedPreferences("dev",
				0).edit();
		localEditor.putString("appId", paramString1);
		localEditor.putInt("sdktype", 2);
		localEditor.commit();
		context.startActivity(localIntent);
	}

	public void setDownloadCallbacks(DownloadCallbacks downloadCallbacks) {
		DownloadService.setDownloadCallbacks(downloadCallbacks);
	}

	public void setListenerName(Class<? extends OnAdScoreListener> paramClass) {
		if (paramClass != null)
			setListenerName(paramClass.getName());
	}

	public void setListenerName(String paramString) {
		this.clsName = paramString;
	}

	public void setLogMode(boolean paramBoolean) {
		AdUtils.logEnabled = paramBoolean;
	}

	public void setWallTypeDefault() {
		WALL_TYPE = 0;
	}

	public void unregisterDownloadCallbacks(DownloadCallbacks callbacks) {
		DownloadService.unregisterDownloadCallbacks();
	}
}
