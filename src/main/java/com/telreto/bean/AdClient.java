package com.telreto.bean;

import android.app.Activity;

import com.telreto.util.AppManager;
import com.telreto.util.DeviceManager;
import com.telreto.util.HttpUtil;
import com.telreto.util.MD5;

import java.io.Serializable;
import java.util.Date;

/**
 * Information about the client you request from the advertiser when you display the ad
 * 
 *
 */
public class AdClient implements Serializable{
	/**
	 * Request id
	 */
	private String id;
	/**
	 * Ad placement ID
	 */
	private String spaceId;
	/**
	 * Device information
	 */
	private DeviceInfo device;
	/**
	 * APP information
	 */
	private AppInfo app;
	/**
	 * Network Information 
	 */
	private NetworkInfo netInfo;
	/**
	 * Extra information
	 */
	private Ext ext;
	/**
	 * The number of pages, that is, the current request number of ad
	 */
	private int currentPage;

	/**
	 * Create ad object in a simple way
	 * @param ac Activity used to read device, app and network information
	 * @return
	 */
	public static AdClient createInstance(final Activity ac){
		// Only device, app and network are filled here; id, spaceId, ext and currentPage stay
		// unset, and currentPage starts at 0.
		AdClient adc = new AdClient();
		DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(ac);
		AppInfo appInfo = AppManager.getInstance(ac).getAppInfo();
		// Only the operator name is put into the network info here; NotifyParam also stores the
		// network state.
		NetworkInfo network = new NetworkInfo();
		network.setOperatorName(HttpUtil.getOperatorName(ac));
		adc.setDevice(deviceInfo);
		adc.setApp(appInfo);
		adc.setNetInfo(network);
		return adc;
	}
	
	public AdClient(){
		
	}
	
	/**
	 * Leaves netInfo, ext and currentPage unset.
	 */
	public AdClient(String id,String spaceId,DeviceInfo device,AppInfo app){
		this.id = id;
		this.spaceId = spaceId;
		this.device = device;
		this.app = app;
		
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	
	/**
	 * The only input is the current time in milliseconds, so two calls within the same millisecond
	 * hash the same string.
	 */
	public static String autoGenerateId(){
		return MD5.getMD5(new Date().getTime()+"" );
	}

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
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
	
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	} 
}
