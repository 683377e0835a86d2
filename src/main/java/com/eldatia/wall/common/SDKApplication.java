package com.eldatia.wall.common;

import android.content.Context;

/**
 * 保存SDK使用的应用Context
 */
public class SDKApplication {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
