/*
 * Download-info DAO whose only member hands the context to BaseDao.
 */
package com.telreto.dao;

import android.content.Context;

public class DownloadInfoDao extends BaseDao{

    public DownloadInfoDao(Context context) {
        super(context);
    }
    
}
