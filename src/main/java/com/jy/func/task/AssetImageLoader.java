package com.jy.func.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.jy.func.OfferHttp;
import com.jy.func.api.ApiBuilder;
import com.jy.func.api.TaskRequest;
import com.jy.func.api.UrlProvider;
import com.jy.func.http.JsonResponseHandler;
import com.jy.func.lner.CheckPointListener;
import com.jy.func.lner.SignOutListener;

import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * JYOfferWall 背后的实现:保存开发者参数、积分查询/消费、退出回调,以及 assets 图片的加载
 */
public final class AssetImageLoader {
	private static AssetImageLoader instance;

	private Context mContext;
	private SignOutListener signOutListener;

	private AssetImageLoader(Context context) {
		this.mContext = context.getApplicationContext();
	}

	public static synchronized AssetImageLoader getInstance(Context context) {
		if (instance == null)
			instance = new AssetImageLoader(context);
		return instance;
	}

	public void init(String uId, String appId, String appKey, String userId) {
		PrefsHelper.putString(mContext, "0x111122", uId);
		PrefsHelper.putString(mContext, "0x111123", appId);
		PrefsHelper.putString(mContext, "0x111124", appKey);
		if (userId != null)
			PrefsHelper.putString(mContext, "0x111125", userId);
	}

	public void checkPoints(CheckPointListener listener) {
		consumePoints(0, listener);
	}

	/** 消费积分(0 即查询),结果交给 listener */
	public void consumePoints(int points, final CheckPointListener listener) {
		TaskRequest request = new TaskRequest(mContext);
		OfferHttp.post(((UrlProvider) new ApiBuilder(request).build()).buildUrl(),
				request.buildParams(points), new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (listener == null)
							return;
						if ("200".equals(response.optString("code").trim()))
							listener.onResponse(response.optInt("points"));
						else
							listener.onError(response.optString("msg", "积分不足"));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						if (listener != null)
							listener.onError("网络异常");
					}
				});
	}

	public void setSignOutListener(SignOutListener listener) {
		this.signOutListener = listener;
	}

	public SignOutListener getSignOutListener() {
		return signOutListener;
	}

	private static Bitmap loadBitmap(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
		}
	}

	public static Drawable getDrawable(Context context, String fileName) {
		Bitmap bitmap = loadBitmap(context, fileName);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Drawable loadDrawable(Context context, String fileName) {
		return getDrawable(context, fileName);
	}

	/** .9.png:有编译过的九宫格数据时用 NinePatchDrawable,否则按普通图片 */
	public static Drawable getNinePatchDrawable(Context context, String fileName) {
		Bitmap bitmap = loadBitmap(context, fileName);
		if (bitmap == null)
			return null;
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk))
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Drawable loadNinePatchDrawable(Context context, String fileName) {
		return getNinePatchDrawable(context, fileName);
	}
}
