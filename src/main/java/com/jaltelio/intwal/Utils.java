package com.jaltelio.intwal;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 下载用的存储: 断点位置(prefs), 已下载应用名称文件(编码后保存)
 */
public class Utils {
	public static String downNames = "";

	public static String readValue(Context context, String key) {
		return context.getSharedPreferences("intwal_down", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveValue(Context context, String key, String value) {
		context.getSharedPreferences("intwal_down", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getDirPrefix(Context context) {
		return context.getPackageName();
	}

	public static String encode(String str) {
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}

	public static String decode(String str) {
		try {
			return new String(Base64.decode(str, Base64.NO_WRAP));
		} catch (Exception e) {
			return "";
		}
	}

	public static String readFile(Context context, String name, String tag) {
		File file = new File(context.getFilesDir(), name);
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int n = in.read(data);
			in.close();
			return n < 0 ? "" : new String(data, 0, n);
		} catch (Exception e) {
			DebugLog.log(tag + ".readFile " + e.getMessage());
			return "";
		}
	}

	public static void writeFile(Context context, String name, String content, String tag) {
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
			out.write(content.getBytes());
			out.close();
		} catch (Exception e) {
			DebugLog.log(tag + ".writeFile " + e.getMessage());
		}
	}
}
