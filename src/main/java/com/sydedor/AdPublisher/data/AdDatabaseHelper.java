/*
 * Creates and opens the version 1 database file holding the app_info and install_status tables
 * that AdDatabase reads and writes.
 */
package com.sydedor.AdPublisher.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AdDatabaseHelper extends SQLiteOpenHelper
{
    AdDatabaseHelper(Context context)
    {
        super(context, "dtn_ad_sys.db", null, 1);
    }
    
    /**
     * The primary keys give one app_info row per task_id and one install_status row per ad_app_id.
     * Any SQL error is swallowed.
     */
    private void createTables(SQLiteDatabase sdb)
    {
        try
        {
            String sql = "CREATE TABLE IF NOT EXISTS [app_info] (\n";
            sql += "[task_id] VARCHAR NOT NULL PRIMARY KEY, \n";
            sql += "[info] VARCHAR, \n";
            sql += "[period] VARCHAR);\n";
            sdb.execSQL(sql);
            
            sql = "CREATE TABLE IF NOT EXISTS [install_status] (\n";
            sql += "[ad_app_id] VARCHAR NOT NULL PRIMARY KEY, \n";
            sql += "[package_name] VARCHAR, \n";
            sql += "[status] INT);\n";
            sdb.execSQL(sql);
        }
        catch (Exception e)
        {
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase sdb)
    {
        createTables(sdb);
    }
    
    /**
     * The version is fixed at 1, so an existing file is never migrated and schema changes are not
     * applied to it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion)
    {
    }
}
