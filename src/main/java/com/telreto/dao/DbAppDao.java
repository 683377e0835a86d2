/*
 * Looks up stored DbApp records through the inherited db handle by package name, id or download
 * URL. Each lookup returns the first match or null; the last method lists every record.
 */
package com.telreto.dao;

import android.content.Context;

import com.telreto.bean.DbApp;
import com.telreto.util.StringUtils;

import java.util.List;

public class DbAppDao extends BaseDao {

	public DbAppDao(Context context) {
		super(context);
	}

	/**
	 * 根据包名查找应用
	 */
	public DbApp findAppByPackageName(String packageName) {
		DbApp app = null;
		// 转义单引号，避免拼接SQL被注入
		String where = "packageName = '" + String.valueOf(packageName).replace("'", "''") + "'";
		List<DbApp> apps = db.findAllByWhere(DbApp.class, where);
		if (apps != null && apps.size() > 0) {
			app = apps.get(0);
		}
		return app;
	}

	public DbApp findAppById(String id) {
		DbApp app = null;
		// A null or empty id returns null without touching the database.
		if (!StringUtils.isEmpty(id)) {
			
			app = db.findById(id, DbApp.class);
		}
		return app;
	}

	/**
	 * 根据URL查找app信息
	 */
	public DbApp findAppsByURL(String url) {
		DbApp app = null;
		if (!StringUtils.isEmpty(url)) {

			String where = "fileURL = '" + url.replace("'", "''") + "'";
			List<DbApp> apps = db.findAllByWhere(DbApp.class, where);

			if (apps != null && apps.size() > 0) {
				app = apps.get(0);
			}
		}
		return app;
	}

	public List<DbApp> findAllApps() {
		return db.findAll(DbApp.class);
	}

}
