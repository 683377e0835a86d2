package com.telreto.net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small SQLite ORM: one table per bean class (its simple name), one column per field,
 * primary key the String field {@code id}. Dates are stored as milliseconds.
 */
public class FinalDb {
	private static final String DB_NAME = "com.telreto.db";
	private static FinalDb instance;
	private final Context appContext;
	private final SQLiteDatabase db;
	private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

	private FinalDb(Context context) {
		appContext = context.getApplicationContext();
		db = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static synchronized FinalDb create(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new FinalDb(context);
		}
		return instance;
	}

	public synchronized void save(Object entity) {
		checkTable(entity.getClass());
		db.insert(table(entity.getClass()), null, values(entity));
	}

	public synchronized void update(Object entity) {
		checkTable(entity.getClass());
		db.update(table(entity.getClass()), values(entity), "id = ?", new String[] { String.valueOf(idOf(entity)) });
	}

	public synchronized <T> T findById(Object id, Class<T> clazz) {
		List<T> list = query(clazz, "id = ?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public synchronized <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, strWhere, null);
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args) {
		checkTable(clazz);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table(clazz), null, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(entity, c.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(entity, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(entity, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(entity, c.getInt(i) != 0);
					} else if (t == float.class || t == Float.class) {
						f.set(entity, c.getFloat(i));
					} else if (t == double.class || t == Double.class) {
						f.set(entity, c.getDouble(i));
					} else if (t == Date.class) {
						f.set(entity, new Date(c.getLong(i)));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private static ContentValues values(Object entity) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object v = f.get(entity);
				String name = f.getName();
				if (v == null) {
					cv.putNull(name);
				} else if (v instanceof Date) {
					cv.put(name, ((Date) v).getTime());
				} else if (v instanceof Boolean) {
					cv.put(name, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					cv.put(name, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					cv.put(name, ((Number) v).longValue());
				} else {
					cv.put(name, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	private static Object idOf(Object entity) {
		try {
			Field f = entity.getClass().getDeclaredField("id");
			f.setAccessible(true);
			return f.get(entity);
		} catch (Exception e) {
			throw new IllegalArgumentException("entity has no id", e);
		}
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String table(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	private void checkTable(Class<?> clazz) {
		if (checkedTables.contains(clazz)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz)).append(" (");
		boolean first = true;
		for (Field f : fields(clazz)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(f.getName());
			Class<?> t = f.getType();
			if (f.getName().equals("id")) {
				sql.append(" TEXT PRIMARY KEY");
			} else if (t == String.class) {
				sql.append(" TEXT");
			} else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
				sql.append(" REAL");
			} else {
				sql.append(" INTEGER");
			}
		}
		db.execSQL(sql.append(")").toString());
		checkedTables.add(clazz);
	}
}
