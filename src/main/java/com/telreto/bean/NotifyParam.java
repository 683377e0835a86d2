/*
 * Builds the body of a feedback notification. The constructors gather device, app and network
 * details from a Context, set an SDK version, and stamp a fresh request id. toJson then turns the
 * object into an org.json JSONObject through Gson. Subclasses such as ActiveNotifyParam have their
 * extra fields included too, because Gson serializes the runtime class.
 */
package com.telreto.bean;

import android.content.Context;

import com.telreto.util.AppManager;
import com.telreto.util.DeviceManager;
import com.telreto.util.HttpUtil;
import com.telreto.util.MD5;
import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activate feedback messages
 * 
 * 
 */
public class NotifyParam {

	/**
	 * The two-argument constructor sets this to the auctionId, so both fields start equal.
	 */
	protected String id;
	/**
	 * Request Number
	 */
	protected String requestId;
	/**
	 * Competitive label code
	 */
	protected String adId;
	/**
	 * Click on the label number
	 */
	protected String auctionId;
	/**
	 * Device information
	 */
	protected DeviceInfo device;
	/**
	 * APP information
	 */
	protected AppInfo app;
	/**
	 * Network Information 
	 */
	protected NetworkInfo netInfo;
	/**
	 * Extra information
	 */
	protected Ext ext;
	
	/**
	 * Leaves every field null for the caller to fill in with setters.
	 */
	public NotifyParam(){
		
	}
	
	/**
	 * Fills device, app and network information from the context
	 * @param context
	 */
	public NotifyParam(final Context context){
		// Passes a null auctionId, so both id and auctionId end up null.
		this(context,null);
	}
	
	public NotifyParam(final Context context,final String auctionId){
		DeviceInfo device = DeviceManager.getInstance().getDeviceInfo(context);
		AppInfo app = AppManager.getInstance(context).getAppInfo();
		NetworkInfo netInfo = new NetworkInfo();
		Ext ext = new Ext();
		// Every notification built through this constructor carries this fixed SDK version string.
		ext.setSdkVersion("2.5");
		netInfo.setOperatorName(HttpUtil.getOperatorName(context));
		netInfo.setState(HttpUtil.getNetWorkState(context));
		setDevice(device);
		setApp(app);
		setNetInfo(netInfo);
		setExt(ext);
		setAuctionId(auctionId);
		setId(auctionId);
		// The request id is the MD5 of the current time in milliseconds, written as a decimal
		// string. Two objects built in the same millisecond therefore get the same requestId.
		setRequestId(MD5.getMD5(new Date().getTime()+""));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAuctionId() {
		return auctionId;
	}

	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}

	public DeviceInfo getDevice() {
		return device;
	}

	public void setDevice(DeviceInfo device) {
		this.device = device;
	}

	public AppInfo getApp() {
		return app;
	}

	public void setApp(AppInfo app) {
		this.app = app;
	}

	public NetworkInfo getNetInfo() {
		return netInfo;
	}

	public void setNetInfo(NetworkInfo netInfo) {
		this.netInfo = netInfo;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}
	
	public JSONObject toJson(){
		JSONObject json = null;
		try {
			Gson gson = new Gson();
			// Gson omits null fields by default, so unset fields are left out of the JSON. The
			// string is then parsed again into a JSONObject. On a JSONException the trace is
			// printed and null is returned, so callers must check for null.
			String jsonStr = gson.toJson(this);
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json; 
	}
	
}
