/*
 * Stores ad tasks and per-package install states in a local SQLite database and reads them back.
 * One process-wide instance keeps the application context and lazily opens a single writable
 * connection through AdDatabaseHelper, and every query and write goes through getWritableDb. Each
 * app_info row holds two PayloadCoder-encoded JSON payloads: info, written by insertTask and
 * updateTaskInfo, and period, written by updateTaskPeriod. loadAllTasks decodes both payloads and
 * passes them to AdTask.loadFromJson. Rows in install_status are keyed by ad app id and carry a
 * status: 1 means installed, and rows with 2 are purged by deleteFinishedInstalls.
 */
package com.sydedor.AdPublisher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sydedor.AdPublisher.utils.PayloadCoder;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdDatabase
{
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static AdDatabase instance   = null;
    protected Context         context;
    protected SQLiteDatabase  database;
    
    private AdDatabase(Context context)
    {
        // The application context is kept rather than the caller's, because the instance lives as
        // long as the process.
        this.context = context.getApplicationContext();
    }
    
    public static AdDatabase getInstance(Context context)
    {
        if (instance == null)
            instance = new AdDatabase(context);
        return instance;
    }
    
    public SQLiteDatabase getWritableDb()
    {
        // Reopens through a new helper both on first use and after the connection has been closed.
        if (database == null || !database.isOpen())
        {
            AdDatabaseHelper helper = new AdDatabaseHelper(context);
            database = helper.getWritableDatabase();
        }
        return database;
    }
    
    /**
     * Collects package_name from every row with status 1. A package recorded under several ad app
     * ids can appear more than once. A query error is swallowed and returns whatever was collected
     * so far.
     */
    public ArrayList loadInstalledPackages()
    {
        SQLiteDatabase sdb = getWritableDb();
        Cursor cs = null;
        ArrayList arr = new ArrayList();
        
        try
        {
            cs = sdb.query("install_status", null, "status=?", new String[] { String.valueOf(1) }, null, null, null);
            if (cs != null)
            {
                while (cs.moveToNext())
                    arr.add(cs.getString(cs.getColumnIndex("package_name")));
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cs != null)
                cs.close();
        }
        return arr;
    }
    
    public ArrayList loadAllTasks()
    {
        SQLiteDatabase sdb = getWritableDb();
        Cursor cs = null;
        ArrayList arr = new ArrayList();
        
        try
        {
            cs = sdb.query("app_info", null, null, null, null, null, null);
            if (cs != null)
            {
                while (cs.moveToNext())
                {
                    AdTask task = new AdTask();
                    String info = cs.getString(cs.getColumnIndex("info"));
                    String period = cs.getString(cs.getColumnIndex("period"));
                    // Both columns are decoded before parsing. The period column is null until
                    // updateTaskPeriod has written it.
                    task.loadFromJson(PayloadCoder.decode(info), PayloadCoder.decode(period));
                    // Rows whose decoded info yields no task id are not returned, and deleteTask
                    // is called with that same empty id.
                    if (TextUtils.isEmpty(task.getTaskId()))
                    {
                        deleteTask(task.getTaskId());
                        continue;
                    }
                    arr.add(task);
                }
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cs != null)
                cs.close();
        }
        return arr;
    }
    
    /**
     * REPLACE inserts the row or overwrites the existing one with the same ad_app_id, so there is
     * one row per ad app id. Returns the row id, or -1 on failure.
     */
    private long replaceInstallStatus(String adAppId, String packageName, int status)
    {
        if (TextUtils.isEmpty(adAppId))
        {
            return -1;
        }
        
        SQLiteDatabase sdb = getWritableDb();
        ContentValues values = new ContentValues();
        values.put("ad_app_id", adAppId);
        values.put("package_name", packageName);
        values.put("status", status);
        
        return sdb.replace("install_status", null, values);
    }
    
    /**
     * Returns -1 without writing when adAppId is empty.
     */
    public long recordInstallStatus(String adAppId, String packageName, int status)
    {
        if (TextUtils.isEmpty(adAppId))
        {
            return -1;
        }
        
        SQLiteDatabase sdb = getWritableDb();
        
        // an installed state already stored for this package is kept
        if (status != 1)
        {
            Cursor cs = null;
            try
            {
                cs = sdb.query("install_status", null, "package_name=?", new String[] { packageName }, null, null, null);
                if (cs != null)
                {
                    while (cs.moveToNext())
                    {
                        if (cs.getInt(cs.getColumnIndex("status")) == 1)
                        {
                            status = 1;
                            break;
                        }
                    }
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (cs != null)
                {
                    cs.close();
                }
            }
        }
        
        return replaceInstallStatus(adAppId, packageName, status);
    }
    
    /**
     * Sets the status on every row for the package, 1 when toInstalled is true and 2 otherwise.
     * Returns the number of rows changed.
     */
    public int updateInstallStatusByPackage(String packageName, boolean toInstalled)
    {
        SQLiteDatabase sdb = getWritableDb();
        ContentValues values = new ContentValues();
        values.put("status", toInstalled ? 1 : 2);
        return sdb.update("install_status", values, "package_name=?", new String[] { packageName });
    }
    
    public int deleteFinishedInstalls()
    {
        SQLiteDatabase sdb = getWritableDb();
        return sdb.delete("install_status", "status=?", new String[] { String.valueOf(2) });
    }
    
    /**
     * A task can be stored only when its task id, request task id and package name are all
     * non-empty.
     */
    private boolean isTaskValid(AdTask task)
    {
        if (task == null)
            return false;
        if (TextUtils.isEmpty(task.getTaskId()))
            return false;
        if (TextUtils.isEmpty(task.getRequestTaskId()))
            return false;
        if (TextUtils.isEmpty(task.getPackageName()))
            return false;
        return true;
    }
    
    /**
     * Rewrites only the info column and leaves period as it was. Returns the number of rows
     * updated, 0 when the task id is not stored, and -1 for an invalid task.
     */
    public int updateTaskInfo(AdTask task)
    {
        if (!isTaskValid(task))
            return -1;
        JSONObject obj = task.toJson();
        if (obj == null)
            return -1;
        String payload = PayloadCoder.encode(obj.toString());
        SQLiteDatabase sdb = getWritableDb();
        ContentValues values = new ContentValues();
        values.put("task_id", task.getTaskId());
        values.put("info", payload);
        int ret = sdb.update("app_info", values, "task_id=?", new String[] { task.getTaskId() });
        return ret;
    }
    
    /**
     * Rewrites only the period column. The return values are the same as for updateTaskInfo.
     */
    public int updateTaskPeriod(AdTask task)
    {
        if (!isTaskValid(task))
            return -1;
        JSONObject obj = task.toPeriodJson();
        if (obj == null)
            return -1;
        String payload = PayloadCoder.encode(obj.toString());
        SQLiteDatabase sdb = getWritableDb();
        ContentValues values = new ContentValues();
        values.put("task_id", task.getTaskId());
        values.put("period", payload);
        int ret = sdb.update("app_info", values, "task_id=?", new String[] { task.getTaskId() });
        return ret;
    }
    
    public int deleteTask(String taskId)
    {
        SQLiteDatabase sdb = getWritableDb();
        int ret = sdb.delete("app_info", "task_id=?", new String[] { taskId });
        return ret;
    }
    
    /**
     * REPLACE removes any existing row with this task_id before inserting, so a period payload
     * already stored for the task is not carried over. Returns the row id or -1.
     */
    public long insertTask(AdTask task)
    {
        if (!isTaskValid(task))
            return -1;
        JSONObject obj = task.toJson();
        if (obj == null)
            return -1;
        String payload = PayloadCoder.encode(obj.toString());
        SQLiteDatabase sdb = getWritableDb();
        ContentValues values = new ContentValues();
        values.put("task_id", task.getTaskId());
        values.put("info", payload);
        return sdb.replace("app_info", null, values);
    }
}
