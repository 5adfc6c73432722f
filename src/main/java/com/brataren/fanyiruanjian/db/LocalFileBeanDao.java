package com.brataren.fanyiruanjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brataren.fanyiruanjian.db.bean.LocalFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 表 "LOCAL_FILE_BEAN" 的 DAO（文档翻译记录）
 */
public class LocalFileBeanDao extends AbstractDao<LocalFileBean, Long> {

    public static final String TABLENAME = "LOCAL_FILE_BEAN";

    /**
     * 实体属性，对应表中的列
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MFileName = new Property(1, String.class, "mFileName", false, "M_FILE_NAME");
        public final static Property MLocalPath = new Property(2, String.class, "mLocalPath", false, "M_LOCAL_PATH");
        public final static Property MOriginPath = new Property(3, String.class, "mOriginPath", false, "M_ORIGIN_PATH");
        public final static Property MType = new Property(4, String.class, "mType", false, "M_TYPE");
        public final static Property MNetPath = new Property(5, String.class, "mNetPath", false, "M_NET_PATH");
        public final static Property IsSuccess = new Property(6, boolean.class, "isSuccess", false, "IS_SUCCESS");
    }

    public LocalFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_FILE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_FILE_NAME\" TEXT," + // 1: mFileName
                "\"M_LOCAL_PATH\" TEXT," + // 2: mLocalPath
                "\"M_ORIGIN_PATH\" TEXT," + // 3: mOriginPath
                "\"M_TYPE\" TEXT," + // 4: mType
                "\"M_NET_PATH\" TEXT," + // 5: mNetPath
                "\"IS_SUCCESS\" INTEGER NOT NULL );"); // 6: isSuccess
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FILE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalFileBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mFileName = entity.getMFileName();
        if (mFileName != null) {
            stmt.bindString(2, mFileName);
        }
        String mLocalPath = entity.getMLocalPath();
        if (mLocalPath != null) {
            stmt.bindString(3, mLocalPath);
        }
        String mOriginPath = entity.getMOriginPath();
        if (mOriginPath != null) {
            stmt.bindString(4, mOriginPath);
        }
        String mType = entity.getMType();
        if (mType != null) {
            stmt.bindString(5, mType);
        }
        String mNetPath = entity.getMNetPath();
        if (mNetPath != null) {
            stmt.bindString(6, mNetPath);
        }
        stmt.bindLong(7, entity.getIsSuccess() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalFileBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mFileName = entity.getMFileName();
        if (mFileName != null) {
            stmt.bindString(2, mFileName);
        }
        String mLocalPath = entity.getMLocalPath();
        if (mLocalPath != null) {
            stmt.bindString(3, mLocalPath);
        }
        String mOriginPath = entity.getMOriginPath();
        if (mOriginPath != null) {
            stmt.bindString(4, mOriginPath);
        }
        String mType = entity.getMType();
        if (mType != null) {
            stmt.bindString(5, mType);
        }
        String mNetPath = entity.getMNetPath();
        if (mNetPath != null) {
            stmt.bindString(6, mNetPath);
        }
        stmt.bindLong(7, entity.getIsSuccess() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalFileBean readEntity(Cursor cursor, int offset) {
        return new LocalFileBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFileName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mLocalPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mOriginPath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mNetPath
                cursor.getShort(offset + 6) != 0 // isSuccess
        );
    }

    @Override
    public void readEntity(Cursor cursor, LocalFileBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMOriginPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMNetPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSuccess(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalFileBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalFileBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalFileBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
