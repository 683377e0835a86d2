package com.eldatia.wall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatia.wall.util.FileUtils;

/**
 * 数据库: apn(应用上报状态), atn(完成的任务), monitor(监控的应用)
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	public static final Object sObj = new Object();
	private static DBOpenHelper instance;

	private DBOpenHelper(Context context) {
		super(context, FileUtils.getDatabaseDir() + "wall.db", null, 1);
	}

	public static synchronized DBOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists apn (n text primary key, ads integer, adf integer, ai integer, ao integer)");
		db.execSQL("create table if not exists atn (n text primary key, atn text, atno integer, arp integer, pu text)");
		db.execSQL("create table if not exists monitor (packageName text primary key, pid text, adId text, uuId text,"
				+ " userId text, reportTime text, appName text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
