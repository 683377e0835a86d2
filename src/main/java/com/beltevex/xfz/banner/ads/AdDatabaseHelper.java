/*
 * Opens the ad SQLite database at schema version 11, creating its three tables and rebuilding two
 * of them when an older version is found.
 */
package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告数据库辅助类
 */
final class AdDatabaseHelper extends SQLiteOpenHelper
{
	public AdDatabaseHelper(Context context, String name)
	{
		// The null CursorFactory means default cursors. A database file with a version below 11
		// triggers onUpgrade.
		super(context, name, null, 11);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		db.execSQL(BannerDao.CREATE_BANNER_TABLE_SQL);
		db.execSQL(BannerDao.CREATE_SHOW_TABLE_SQL);
		db.execSQL("CREATE TABLE IF NOT EXISTS AdInfoUnUpload(id text, randomCode text, adType text)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only banner and AdInfoUnUpload are dropped, so rows in the show table are kept across an
		// upgrade.
		if(newVersion > oldVersion)
		{
			db.execSQL(" DROP TABLE IF EXISTS banner");
			db.execSQL(" DROP TABLE IF EXISTS AdInfoUnUpload");
		}
		// Recreates the dropped tables through the same statements used on first creation.
		onCreate(db);
	}
}
