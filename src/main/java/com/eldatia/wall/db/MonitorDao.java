package com.eldatia.wall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要监控(上报)的应用
 */
public class MonitorDao {

	private DBOpenHelper dbHelper;

	public MonitorDao(Context context) {
		dbHelper = DBOpenHelper.getInstance(context);
	}

	public void insert(String pid, String adId, String uuId, String userId, String reportTime, String packageName,
			String appName) {
		synchronized (DBOpenHelper.sObj) {
			ContentValues cv = new ContentValues();
			cv.put("pid", pid);
			cv.put("adId", adId);
			cv.put("uuId", uuId);
			cv.put("userId", userId);
			cv.put("reportTime", reportTime);
			cv.put("packageName", packageName);
			cv.put("appName", appName);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.replace("monitor", null, cv);
			db.close();
		}
	}

	public List<ContentValues> queryAll() {
		List<ContentValues> list = new ArrayList<ContentValues>();
		synchronized (DBOpenHelper.sObj) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from monitor", null);
			while (cursor.moveToNext()) {
				ContentValues cv = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, cv);
				list.add(cv);
			}
			cursor.close();
			db.close();
		}
		return list;
	}

	public void delete(String packageName) {
		synchronized (DBOpenHelper.sObj) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("monitor", "packageName=?", new String[] { packageName });
			db.close();
		}
	}
}
