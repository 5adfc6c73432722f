package com.brataren.fanyiruanjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brataren.fanyiruanjian.db.bean.LocalTextBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 表 "LOCAL_TEXT_BEAN" 的 DAO（文本翻译记录）
 */
public class LocalTextBeanDao extends AbstractDao<LocalTextBean, Long> {

    public static final String TABLENAME = "LOCAL_TEXT_BEAN";

    /**
     * 实体属性，对应表中的列
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MFormText = new Property(1, String.class, "mFormText", false, "M_FORM_TEXT");
        public final static Property MToText = new Property(2, String.class, "mToText", false, "M_TO_TEXT");
        public final static Property MFormType = new Property(3, String.class, "mFormType", false, "M_FORM_TYPE");
        public final static Property MToType = new Property(4, String.class, "mToType", false, "M_TO_TYPE");
        public final static Property MJson = new Property(5, String.class, "mJson", false, "M_JSON");
    }

    public LocalTextBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_TEXT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_FORM_TEXT\" TEXT," + // 1: mFormText
                "\"M_TO_TEXT\" TEXT," + // 2: mToText
                "\"M_FORM_TYPE\" TEXT," + // 3: mFormType
                "\"M_TO_TYPE\" TEXT," + // 4: mToType
                "\"M_JSON\" TEXT);"); // 5: mJson
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_TEXT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalTextBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mFormText = entity.getMFormText();
        if (mFormText != null) {
            stmt.bindString(2, mFormText);
        }
        String mToText = entity.getMToText();
        if (mToText != null) {
            stmt.bindString(3, mToText);
        }
        String mFormType = entity.getMFormType();
        if (mFormType != null) {
            stmt.bindString(4, mFormType);
        }
        String mToType = entity.getMToType();
        if (mToType != null) {
            stmt.bindString(5, mToType);
        }
        String mJson = entity.getMJson();
        if (mJson != null) {
            stmt.bindString(6, mJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalTextBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mFormText = entity.getMFormText();
        if (mFormText != null) {
            stmt.bindString(2, mFormText);
        }
        String mToText = entity.getMToText();
        if (mToText != null) {
            stmt.bindString(3, mToText);
        }
        String mFormType = entity.getMFormType();
        if (mFormType != null) {
            stmt.bindString(4, mFormType);
        }
        String mToType = entity.getMToType();
        if (mToType != null) {
            stmt.bindString(5, mToType);
        }
        String mJson = entity.getMJson();
        if (mJson != null) {
            stmt.bindString(6, mJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalTextBean readEntity(Cursor cursor, int offset) {
        return new LocalTextBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFormText
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mToText
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mFormType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mToType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // mJson
        );
    }

    @Override
    public void readEntity(Cursor cursor, LocalTextBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMFormText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMToText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMFormType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMToType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalTextBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalTextBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalTextBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
