/*
 * SQLite helper for a database at schema version 2. It holds a table of installed apps (name,
 * package name, creation time) and a download log table. The static insert and lookup methods use
 * the static database field rather than a helper instance, so that field must be assigned before
 * either of them is called.
 */
package com.ralvatro.offer.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 管理app安装状态
 */
public class InstalledAppDbHelper extends SQLiteOpenHelper {

	public static SQLiteDatabase database;

	public InstalledAppDbHelper(Context context) {
		super(context, "installedApp.db", null, 2);
	}

	public static void addInstalledApp(InstalledAppDbHelper instance,
			String app, String packageName) {
		ContentValues values = new ContentValues();
		values.put("appName", app);
		values.put("packageName", packageName);
		// Writes through the static database field, not through the helper passed in.
		database.insert("installedApp", null, values);
	}

	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists installedApp(");
		sb.append("appId integer primary key asc autoincrement,");
		sb.append("appName VARCHAR(200),");
		sb.append("packageName VARCHAR(200),");
		// createTime defaults to the local time at insert, so callers only supply the name and the
		// package.
		sb.append("createTime timestamp default (datetime('now', 'localtime'))");
		sb.append(")");
		String sql = sb.toString();
		db.execSQL(sql);
		// The download log table is created here and again in onUpgrade, so a version-1 database
		// gains it on upgrade and keeps its installedApp rows.
		db.execSQL("create table if not exists yjffiledownlog(id integer primary key autoincrement,downpath varchar(100),threadid varchar(100),"
				+ "downlength integer)");

	}

	/**
	 * 判断某个应用程序安装过没有
	 * 
	 * @param packageName
	 * @return true 无记录， false:有记录
	 */
	public static boolean isNotInstalled(String packageName) {
		// The package name is bound as a query argument, not spliced into the SQL.
		Cursor cursor = database.query("installedApp", null,
				"packageName = ?", new String[] { packageName }, null, null,
				null);
		int count = cursor.getCount();
		cursor.close();
		// Returns true only when no row matches: a count of 0 gives true, and any count above 0
		// gives false.
		return count > 0 ? false : true;
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("create table if not exists yjffiledownlog(id integer primary key autoincrement,downpath varchar(100),threadid varchar(100),"
				+ "downlength integer)");
	}
}
