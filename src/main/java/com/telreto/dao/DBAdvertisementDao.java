/*
 * Advertisement DAO whose only member hands the context to BaseDao.
 */
package com.telreto.dao;

import android.content.Context;

public class DBAdvertisementDao extends BaseDao{

    public DBAdvertisementDao(Context context) {
        super(context);
    }
    
}
