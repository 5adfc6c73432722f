/*
 * Keeps one shared database setup for the app in static fields: an open helper, a DAO master over
 * its writable database, and one session. getInstance builds all three once, from the application
 * context. The database getters and getDaoMaster fall back on getInstance or on each other when a
 * field is still empty, so any of them can be the first call. Once set, the same objects are
 * handed to every caller.
 */
package com.brataren.fanyiruanjian.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brataren.fanyiruanjian.db.DaoMaster;
import com.brataren.fanyiruanjian.db.DaoSession;

/**
 * 数据库管理
 */

public class DbManager {

    private static DaoMaster mDaoMaster;
    private static DaoMaster.DevOpenHelper mDevOpenHelper;
    private static DbManager mDbManager;
    private static DaoSession mDaoSession;
    // 三张表同在一个库文件，不随调用方传入的表名而变
    private static final String DB_NAME = "fanyiruanjian.db";

    /**
     * Order matters: the helper is assigned before getDaoMaster runs. getDaoMaster reaches
     * getWritableDatabase, which would call getInstance again while mDbManager is still null if
     * the helper were unset.
     */
    private DbManager(Context mContext, String dbName) {
        mDevOpenHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME);
        getDaoMaster(mContext, dbName);
        getDaoSession(mContext, dbName);
    }

    /**
     * Double-checked creation under the class lock. The application context is passed on, so the
     * static helper keeps that rather than whatever context the caller supplied.
     */
    public static DbManager getInstance(Context context, String dbName) {
        if (mDbManager == null) {
            synchronized (DbManager.class) {
                if (mDbManager == null) {
                    mDbManager = new DbManager(context.getApplicationContext(), dbName);
                }
            }
        }
        return mDbManager;
    }


    /**
     * 获取可读数据库
     */
    public static SQLiteDatabase getReadableDatabase(Context context, String dbName) {
        // A null helper means nothing is set up yet, so getInstance builds everything before the
        // helper is used.
        if (mDevOpenHelper == null) {
            getInstance(context, dbName);
        }
        return mDevOpenHelper.getReadableDatabase();
    }


    /**
     * 获取可写数据库
     */
    public static SQLiteDatabase getWritableDatabase(Context context, String dbName) {
        if (mDevOpenHelper == null) {
            getInstance(context, dbName);
        }
        return mDevOpenHelper.getWritableDatabase();
    }


    /**
     * 获取数据库对象
     */
    public static DaoMaster getDaoMaster(Context context, String dbName) {
        if (mDaoMaster == null) {
            synchronized (DbManager.class) {
                if (mDaoMaster == null) {
                    mDaoMaster = new DaoMaster(getWritableDatabase(context.getApplicationContext(), dbName));
                }
            }
        }
        return mDaoMaster;
    }

    /**
     * 获取会话对象
     */
    public static DaoSession getDaoSession(Context context, String dbName) {
        if (mDaoSession == null) {
            synchronized (DbManager.class) {
                mDaoSession = getDaoMaster(context, dbName).newSession();
            }
        }
        return mDaoSession;
    }

}
