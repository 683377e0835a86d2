/*
 * Serves as the host app's entry point to the wall. It is a lazily created singleton that forwards
 * setup, points queries, point spending and the sign-out listener to the AssetImageLoader
 * singleton, and it starts JYOfferActivity. setTitle stores the wall title in preferences, where
 * JYOfferActivity reads it.
 */
package com.jy.func;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jy.func.lner.CheckPointListener;
import com.jy.func.lner.SignOutListener;
import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.PrefsHelper;

import java.io.Serializable;

public class JYOfferWall implements Serializable {
	/**
	 * Set by the first getInstance call and kept for the life of the process.
	 */
	private static JYOfferWall instance;

	private Context mContext;
	private AssetImageLoader assetLoader;

	/**
	 * On deserialization, returns the shared instance in place of the copy that was read.
	 */
	private Object readResolve() {
		return getInstance(this.mContext);
	}

	public void init(Context context, String uId, String appId, String appKey) {
		// The overload without a user id passes null for it.
		init(context, uId, appId, appKey, null);
	}

	public void init(Context context, String uId, String appId, String appKey,
			String userId) {
		this.assetLoader.init(uId, appId, appKey, userId);
	}

	public static JYOfferWall getInstance(Context paramContext) {
		// Only the first caller's context is kept; later calls return the same instance and ignore
		// their context.
		if (instance == null)
			instance = new JYOfferWall(paramContext);
		return instance;
	}

	private JYOfferWall(Context context) {
		this.mContext = context;
		this.assetLoader = AssetImageLoader.getInstance(this.mContext);
	}

	public void showOfferWall(Context context) {
		context.startActivity(new Intent(context, JYOfferActivity.class));
	}

	public void checkPoints(CheckPointListener paramCheckPointsListener) {
		this.assetLoader.checkPoints(paramCheckPointsListener);
	}

	public void consumePoints(int paramConsumePoint,
			CheckPointListener paramConsumeListener) {
		this.assetLoader.consumePoints(paramConsumePoint, paramConsumeListener);
	}

	public void setOnSignOutListener(SignOutListener paramSignOutListener) {
		this.assetLoader.setSignOutListener(paramSignOutListener);
	}

	public void setTitle(String title) {
		// Writes only when the title is non-empty and differs from the stored value after
		// trimming. Calling setTitle("Wall") twice writes once.
		if ((!TextUtils.isEmpty(title))
				&& (!title.equals(PrefsHelper.getString(this.mContext,
						"JYTitle", "").trim())))
			PrefsHelper.putString(this.mContext, "JYTitle", title);
	}
}
