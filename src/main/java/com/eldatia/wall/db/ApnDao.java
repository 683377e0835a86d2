/*
 * Stores per-name integer settings in the "apn" table: one row per name in column n, with int
 * columns ads, adf, ai and ao. Each setter opens the writable database, checks for the row with
 * exists inside a transaction, then updates or inserts it, and closes the database; queryInt reads
 * one column back. Every operation holds the DBOpenHelper.sObj lock, which AtnDao also takes, so
 * access through the helper is serialized across both classes. Errors are printed and swallowed,
 * not thrown.
 */
package com.eldatia.wall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ApnDao {

    private String defaultValue = "def";

    /**
     * Helper obtained from DBOpenHelper.getInstance; every database handle used here comes from
     * it.
     */
    private DBOpenHelper dbHelper;

    public ApnDao(Context context) {
        dbHelper = DBOpenHelper.getInstance(context);
    }

    /**
     * Reports whether a row named apn exists, comparing the first match's n with equals. It leaves
     * the database open: the setters call it while their own handle is inside a transaction, and
     * the readable database from the helper can be that same handle.
     */
    private boolean exists(String apn) {
        synchronized (DBOpenHelper.sObj) {
            boolean flag = false;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getDatabase(false);
                String sql = "select * from apn where n=?";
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
            // Reached only after an exception, so a failed lookup counts as "absent" and a setter
            // then tries an insert.
            return false;
        }
    }

    /**
     * Returns the integer in column key for the row named apn, or -1 when no row matches or any
     * exception occurs. For example, after setAds("x", 5) creates the row, queryInt("x", "ai")
     * gives -1 from the insert. Unlike exists, it closes the database when done.
     */
    public int queryInt(String apn, String key) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (DBOpenHelper.sObj) {
            int i = -1;
            try {
                db = getDatabase(false);
                String sql = "select * from apn where n=?";
                cursor = db.rawQuery(sql, new String[]{apn});
                if (cursor.moveToFirst()) {
                    i = cursor.getInt(cursor.getColumnIndex(key));
                }
                return i;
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
            return -1;
        }
    }

    /**
     * Returns the helper's writable database when rw is true, otherwise the readable one; the
     * caller is responsible for closing it.
     */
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
     * Inserts a row holding only the name when none exists; a duplicate name is left unchanged.
     * Java monitors are reentrant, so the nested exists call can take sObj again while this method
     * holds it.
     */
    public synchronized void addApn(String apn) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDatabase(true);
            db.beginTransaction();
            try {
                if (!exists(apn)) {
                    ContentValues cv = new ContentValues();
                    cv.put("n", apn);
                    db.insert("apn", null, cv);
                }

                // Reached only without an exception, so endTransaction commits; otherwise the
                // insert is rolled back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Sets ads for apn, creating the row if needed. A new row also gets -1 in adf, ai and ao:
     * setAds("x", 5) on an empty table stores n=x, ads=5, adf=-1, ai=-1, ao=-1.
     */
    public synchronized void setAds(String apn, int value) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDatabase(true);
            db.beginTransaction();
            try {
                if (exists(apn)) {
                    ContentValues cv = new ContentValues();
                    cv.put("ads", value);
                    db.update("apn", cv, "n=?", new String[]{apn});
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("n", apn);
                    cv.put("ads", value);
                    cv.put("adf", -1);
                    cv.put("ai", -1);
                    cv.put("ao", -1);
                    db.insert("apn", null, cv);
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

    /**
     * Sets adf for apn. A missing row is first inserted with only its name and then updated, so
     * its other columns keep whatever value the table gives new rows.
     */
    public synchronized void setAdf(String apn, int value) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDatabase(true);
            db.beginTransaction();
            try {
                if (exists(apn)) {
                    ContentValues cv = new ContentValues();
                    cv.put("adf", value);
                    db.update("apn", cv, "n=?", new String[]{apn});
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("n", apn);
                    db.insert("apn", null, cv);
                    cv = new ContentValues();
                    cv.put("adf", value);
                    db.update("apn", cv, "n=?", new String[]{apn});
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

    /**
     * Same insert-then-update logic as setAdf, applied to column ai.
     */
    public synchronized void setAi(String apn, int value) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDatabase(true);
            db.beginTransaction();
            try {
                if (exists(apn)) {
                    ContentValues cv = new ContentValues();
                    cv.put("ai", value);
                    db.update("apn", cv, "n=?", new String[]{apn});
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("n", apn);
                    db.insert("apn", null, cv);
                    cv = new ContentValues();
                    cv.put("ai", value);
                    db.update("apn", cv, "n=?", new String[]{apn});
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

    /**
     * Same insert-then-update logic as setAdf, applied to column ao.
     */
    public synchronized void setAo(String apn, int value) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDatabase(true);
            db.beginTransaction();
            try {
                if (exists(apn)) {
                    ContentValues cv = new ContentValues();
                    cv.put("ao", value);
                    db.update("apn", cv, "n=?", new String[]{apn});
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("n", apn);
                    db.insert("apn", null, cv);
                    cv = new ContentValues();
                    cv.put("ao", value);
                    db.update("apn", cv, "n=?", new String[]{apn});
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
