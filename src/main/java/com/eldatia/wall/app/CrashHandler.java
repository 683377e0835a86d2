/*
 * Takes over uncaught exceptions for the whole process, writes a crash log of app version, Build
 * fields and stack trace, then kills the process. init must run first, because it stores the
 * Context used by collectDeviceInfo and keeps the previous default handler. On a crash,
 * uncaughtException calls handleException, which fills the shared infos map and passes the
 * throwable to saveCrashInfo. The previous handler gets the exception only when handleException
 * returns false, which happens only for a null throwable.
 */
package com.eldatia.wall.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.eldatia.wall.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {

	private static final String						TAG				= "CrashHandler";
	private static CrashHandler						instance		= new CrashHandler();
	private Thread.UncaughtExceptionHandler			defaultHandler;
	Context											context;
	/**
	 * Filled by collectDeviceInfo; keys are replaced, not duplicated, if it runs again.
	 */
	private Map<String, String>						infos			= new HashMap<String, String>();
	private DateFormat								dateFormat		= new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private static final String						CRASH_FOLDER	= "/sdcard/crash/";
	private static final String						CRASH_WALL_PATH	= CRASH_FOLDER + "wall";

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 自定义错误处理,收集设备信息并保存错误日志.
	 * 
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// Starts a thread that prepares its own Looper; loop() keeps that thread blocked while the
		// crashing thread goes on to collect and save.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Looper.loop();
			}
		}.start();

		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashInfo(ex);
		return true;
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @return 返回文件名称
	 */
	private String saveCrashInfo(Throwable ex) {
		// The log starts with one key=value line per infos entry, followed by the stack traces.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		StringBuffer info = sb.append(writer.toString());

		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The name is "crash-", the dateFormat time to the second, "-", the millisecond clock
			// and ".log", so two crashes in the same second still get distinct names.
			fileName = "crash-" + time + "-" + timestamp + ".log";
			// When external storage is not mounted the write is skipped and the generated name is
			// still returned.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(CRASH_WALL_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(CRASH_WALL_PATH + "/" + fileName);
				fos.write(info.toString().getBytes());
				fos.close();
			}
		}
		catch (Exception e) {
			Logger.logError("an error occured while writing file...", e);
			// Any failure while creating the folder or writing makes the method return null.
			fileName = null;
		}
		return fileName;
	}

	public void init(Context context) {
		this.context = context;
		// Saved before replacing so uncaughtException can hand exceptions back to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The prior handler runs only when handleException returns false and a prior handler
		// exists; every other case sleeps and kills the process.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
		else {
			try {
				Thread.sleep(3000);
			}
			catch (InterruptedException e) {
				Logger.logError("error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// If the package lookup fails, the version keys are left out and only Build fields are
			// collected.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			Logger.logError("an error occured when collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// A Build field whose value is null throws on toString; the catch logs it and
				// moves on, so only that entry is skipped.
				infos.put(field.getName(), field.get(null).toString());
				Logger.logInfoTagged(TAG, field.getName() + " : " + field.get(null));
			}
			catch (Exception e) {
				Logger.logError("an error occured when collect crash info", e);
			}
		}
	}
}
