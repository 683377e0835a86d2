/*
 * Models one offer from the server and turns the server's JSON reply into a list of them.
 * parseOfferList reads the point unit and rate and saves them in preferences when they change. It
 * then parses each dataList entry with parseOffer. In mode 1 it drops an offer whose app is
 * installed unless its APK file exists. Fields are set only through private setters during
 * parsing, so items are read-only to other classes.
 */
package com.jy.func;

import android.content.Context;
import android.text.TextUtils;

import com.jy.func.task.AppCheckUtil;
import com.jy.func.task.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferItem {
	/**
	 * Defaults to -1; any item returned by parseOffer carries the JSON "id" instead.
	 */
	private int offerId = -1;
	private String imageUrl = null;
	private String name = null;
	private String apkName = null;
	private String packageName = null;
	private String description = null;
	private String score = null;
	private String size = null;
	

	/**
	 * 获得应用ID
	 * 
	 * @return 应用ID
	 */
	public final int getOfferId() {
		return this.offerId;
	}

	/**
	 * 设置应用ID
	 * 
	 * @param softId
	 *            应用ID
	 */
	private void setOfferId(int softId) {
		this.offerId = softId;
	}

	/**
	 * 获得应用图片地址
	 * 
	 * @return 应用图片地址
	 */
	public final String getImageUrl() {
		return this.imageUrl;
	}

	/**
	 * 设置应用图片地址
	 * 
	 * @param softImg
	 *            应用图片地址
	 */
	private void setImageUrl(String softImg) {
		this.imageUrl = softImg;
	}

	/**
	 * 获得应用名称
	 * 
	 * @return 应用名称
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * 设置应用名称
	 * 
	 * @param softName
	 *            应用名称
	 */
	private void setName(String softName) {
		this.name = softName;
	}

	/**
	 * 获得APK名称
	 * 
	 * @return APK名称
	 */
	public final String getApkName() {
		return this.apkName;
	}

	/**
	 * 设置APK名称
	 * 
	 * @param softAPKname
	 *            APK名称
	 */
	private void setApkName(String softAPKname) {
		this.apkName = softAPKname;
	}

	/**
	 * 获得应用简介
	 * 
	 * @return 应用简介
	 */
	public final String getDescription() {
		return this.description;
	}

	/**
	 * 设置应用简介
	 * 
	 * @param softDesc
	 *            应用简介
	 */
	private void setDescription(String softDesc) {
		this.description = softDesc;
	}

	/**
	 * 获得应用评分
	 * 
	 * @return 应用评分
	 */
	public final String getScore() {
		return this.score;
	}

	/**
	 * 设置应用评分
	 * 
	 * @param softScore
	 *            应用评分
	 */
	private void setScore(String softScore) {
		this.score = softScore;
	}

	/**
	 * 获得应用大小
	 * 
	 * @return 应用大小
	 */
	public final String getSize() {
		return this.size;
	}

	/**
	 * 设置应用大小
	 * 
	 * @param softSize
	 *            应用大小
	 */
	private void setSize(String softSize) {
		this.size = softSize;
	}

	/**
	 * 获得包名
	 * 
	 * @return 包名
	 */
	public final String getPackageName() {
		return this.packageName;
	}

	/**
	 * 设置包名
	 * 
	 * @param softPackName
	 *            包名
	 */
	private void setPackageName(String softPackName) {
		this.packageName = softPackName;
	}
	

	/**
	 * 解析列表
	 * 
	 * @param jsonStr
	 *            格式化的json数据
	 * @param SoftUnit
	 *            应用单位(积分)
	 * @param SoftRate
	 *            应用兑换评分
	 * 
	 * @return 应用
	 */
	private static OfferItem parseOffer(String jsonStr, String SoftUnit,float SoftRate) {
		// Empty input gives null. Any missing key or unparsable price also gives null, since every
		// exception is caught; parseOfferList skips null items.
		if (TextUtils.isEmpty(jsonStr))
			return null;

		try {
			JSONObject tempjsonobject = new JSONObject(jsonStr);
			OfferItem softModel = new OfferItem();
			softModel.setOfferId(tempjsonobject.getInt("id"));			
			softModel.setImageUrl(tempjsonobject.getString("adlogo").trim());
			softModel.setName(tempjsonobject.getString("adname").trim());
			softModel.setApkName(tempjsonobject.getString("apkname").trim());
			softModel.setDescription(tempjsonobject.getString("subtitle").trim());
			// The score is a display string: the price times the rate, followed by the unit. With
			// price "10", rate 1.5 and unit "pts", 15.0f is concatenated to give "15.0pts".
			softModel.setScore(Float.valueOf(tempjsonobject.getString("price").trim())* SoftRate + SoftUnit);
			softModel.setSize(tempjsonobject.getString("adsize").trim());
			softModel.setPackageName(tempjsonobject.getString("packname").trim());
			
			return softModel;
		} catch (Exception localException) {
			return null;
		}
	}

	/**
	 * 应用列表
	 * 
	 * @param mContext
	 *            上下文
	 * @param json
	 *            Json数据
	 * @param offers
	 *            列表参数
	 * 
	 * @return 应用列表
	 */
	public static ArrayList<OfferItem> parseOfferList(Context mContext, JSONObject json,ArrayList<OfferItem> offers,int panDuan) {
		try {
			// If unit, rate or dataList is missing, a JSONException is raised, the method returns
			// null, and offers is left untouched. A non-numeric rate raises NumberFormatException,
			// which is not caught here and reaches the caller.
			String SoftUnit = json.getString("unit").trim();
			String SoftRate = json.getString("rate").trim();
			
			float fSoftRate = Float.valueOf(SoftRate);
			// The latest rate and unit are kept in preferences and written only when they differ
			// from the stored value.
			if (!SoftRate.equals(PrefsHelper.getValue(mContext, "0x111126"))) 
				PrefsHelper.putString(mContext, "0x111126", SoftRate);
			if (!SoftUnit.equals(PrefsHelper.getValue(mContext, "0x111127"))) 
				PrefsHelper.putString(mContext, "0x111127", SoftUnit);
			
			JSONArray dataArray = json.getJSONArray("dataList");
			
			// Cleared only after the header keys have parsed, so each successful reply replaces
			// the adapter's contents rather than appending to them.
			offers.clear();
			
			if (dataArray != null) {
				for (int i = 0; i < dataArray.length(); i++) {
					OfferItem o = parseOffer(dataArray.optString(i), SoftUnit,fSoftRate);
					if (o == null)
						continue;
					//如果真则证明已安装
					if(panDuan == 1){
						boolean b1 = AppCheckUtil.isAppInstalled(mContext, o.packageName);
						boolean b2 = AppCheckUtil.fileExists("/JYDownLoad/" + o.apkName + ".apk");
						//如果两者其一则添加
						if(!b1 || b2){
							offers.add(o);
						}
						
					}else{
						offers.add(o);
					}
				}
				// Returns the same list that was passed in, now refilled.
				return offers;
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
