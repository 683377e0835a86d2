/*
 * Keeps one row per name in the "atn" table, with string columns atn and pu and columns atno and
 * arp that are read back as integers. save inserts a new row or updates the existing one inside a
 * transaction, delete removes rows by name, and queryAll turns every row into an AtnInfo. Like
 * ApnDao, each operation takes the shared DBOpenHelper.sObj lock. exists leaves the database open,
 * so save can keep using its transaction handle.
 */
package com.eldatia.wall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldatia.wall.bean.AtnInfo;

import java.util.ArrayList;
import java.util.List;

public class AtnDao {

    private DBOpenHelper dbHelper;

    public AtnDao(Context context) {
        dbHelper = DBOpenHelper.getInstance(context);
    }

    /**
     * Same lookup as in ApnDao but on table atn; any exception is treated as "not found".
     */
    private boolean exists(String apn) {
        synchronized (DBOpenHelper.sObj) {
            boolean flag = false;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getDatabase(false);
                String sql = "select * from atn where n=?";
                cursor = db.rawQuery(sql, new String[]{apn});
                if (cursor.moveToFirst()) {
                    if (cursor.getString(cursor.getColumnIndex("n")).equals(apn)) {
                        flag = true;
                    }
                }
                return flag;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return false;
        }
    }

    public SQLiteDatabase getDatabase(boolean rw) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = null;
            if (rw) {
                db = dbHelper.getWritableDatabase();
            } else {
                db = dbHelper.getReadableDatabase();
            }
            return db;
        }
    }

    /**
     * 查询数据表的所有记录
     *
     * @return list 返回所有记录的列表
     */
    public List<AtnInfo> queryAll() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<AtnInfo> list = new ArrayList<AtnInfo>();
        synchronized (DBOpenHelper.sObj) {
            try {
                db = getDatabase(false);
                String sql = "select * from atn";
                cursor = db.rawQuery(sql, null);
                // Each row becomes a new AtnInfo; an empty table yields an empty list.
                while (cursor.moveToNext()) {
                    AtnInfo info = new AtnInfo();
                    info.name = cursor.getString(cursor.getColumnIndex("n"));
                    info.atn = cursor.getString(cursor.getColumnIndex("atn"));
                    info.pu = cursor.getString(cursor.getColumnIndex("pu"));
                    info.atno = cursor.getInt(cursor.getColumnIndex("atno"));
                    info.arp = cursor.getInt(cursor.getColumnIndex("arp"));
                    list.add(info);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            // After an exception the list still holds every row read before the failure, so
            // callers can get a partial result instead of an error.
            return list;
        }
    }

    /**
     * 根据名字删除方法
     */
    public void delete(String name) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDatabase(true);
            try {
                // Removes every row whose n equals name; an unknown name deletes nothing. The
                // database is closed on both the normal path and the failure path.
                db.execSQL("delete from atn where n=?", new String[]{name});
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
                db.close();
            }
        }
    }

    /**
     * Writes all five columns for apn, updating the existing row or inserting a new one. The
     * transaction commits only when no exception occurs; on error the message is printed and the
     * table stays as it was.
     */
    public synchronized void save(String apn, String atn, String atno, String arp, String pu) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDatabase(true);
            db.beginTransaction();
            try {
                if (exists(apn)) {
                    ContentValues cv = new ContentValues();
                    cv.put("n", apn);
                    cv.put("atn", atn);
                    cv.put("atno", atno);
                    cv.put("arp", arp);
                    cv.put("pu", pu);
                    db.update("atn", cv, "n=?", new String[]{apn});
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("n", apn);
                    cv.put("atn", atn);
                    cv.put("atno", atno);
                    cv.put("arp", arp);
                    cv.put("pu", pu);
                    db.insert("atn", null, cv);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }


}
