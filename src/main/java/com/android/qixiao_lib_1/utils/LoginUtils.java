package com.android.qixiao_lib_1.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;

import com.android.qixiao_lib_1.share.AuthorizePlatformListener;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * 第三方登录：授权后把用户信息（带签名）交回网页
 */
public class LoginUtils extends AuthorizePlatformListener {

	private WebView webview;
	private String appPrefix;
	private String appSecret;

	public LoginUtils(Context context, WebView webview, String appPrefix, String appSecret) {
		super(context);
		this.webview = webview;
		this.appPrefix = appPrefix;
		this.appSecret = appSecret;
	}

	public void authorize(Platform platform) {
		platform.setPlatformActionListener(this);
		platform.authorize();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		super.onComplete(platform, action, res);
		String openid = appPrefix + res.get("openid");
		final String js = "javascript:login_callback({\"platform\":\"" + platform.getName()
				+ "\",\"openid\":\"" + openid + "\",\"nickname\":\"" + jsEscape(res.get("nickname"))
				+ "\",\"sign\":\"" + md5(openid + appSecret) + "\"})";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				webview.loadUrl(js);
			}
		});
	}

	private static String jsEscape(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
