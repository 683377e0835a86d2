package com.telreto.dao;

import android.content.Context;

import com.telreto.net.tsz.afinal.FinalDb;

import java.util.List;

public class BaseDao {

	protected FinalDb db;

	public BaseDao(Context context) {
		db = FinalDb.create(context);
	}

	public void save(Object entity) {
		db.save(entity);
	}

	public void update(Object entity) {
		db.update(entity);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		return db.findById(id, clazz);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return db.findAllByWhere(clazz, where);
	}
}
