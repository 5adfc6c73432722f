package com.brataren.fanyiruanjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brataren.fanyiruanjian.db.bean.DialogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 表 "DIALOG_BEAN" 的 DAO（对话翻译记录）
 */
public class DialogBeanDao extends AbstractDao<DialogBean, Long> {

    public static final String TABLENAME = "DIALOG_BEAN";

    /**
     * 实体属性，对应表中的列
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemType = new Property(1, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property FormText = new Property(2, String.class, "formText", false, "FORM_TEXT");
        public final static Property ToText = new Property(3, String.class, "toText", false, "TO_TEXT");
        public final static Property FormVoice = new Property(4, String.class, "formVoice", false, "FORM_VOICE");
        public final static Property ToVoice = new Property(5, String.class, "toVoice", false, "TO_VOICE");
    }

    public DialogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIALOG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 1: itemType
                "\"FORM_TEXT\" TEXT," + // 2: formText
                "\"TO_TEXT\" TEXT," + // 3: toText
                "\"FORM_VOICE\" TEXT," + // 4: formVoice
                "\"TO_VOICE\" TEXT);"); // 5: toVoice
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIALOG_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DialogBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemType());
        String formText = entity.getFormText();
        if (formText != null) {
            stmt.bindString(3, formText);
        }
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(4, toText);
        }
        String formVoice = entity.getFormVoice();
        if (formVoice != null) {
            stmt.bindString(5, formVoice);
        }
        String toVoice = entity.getToVoice();
        if (toVoice != null) {
            stmt.bindString(6, toVoice);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DialogBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemType());
        String formText = entity.getFormText();
        if (formText != null) {
            stmt.bindString(3, formText);
        }
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(4, toText);
        }
        String formVoice = entity.getFormVoice();
        if (formVoice != null) {
            stmt.bindString(5, formVoice);
        }
        String toVoice = entity.getToVoice();
        if (toVoice != null) {
            stmt.bindString(6, toVoice);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DialogBean readEntity(Cursor cursor, int offset) {
        return new DialogBean(
                cursor.getInt(offset + 1), // itemType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // formText
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toText
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // formVoice
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // toVoice
        );
    }

    @Override
    public void readEntity(Cursor cursor, DialogBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemType(cursor.getInt(offset + 1));
        entity.setFormText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormVoice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToVoice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DialogBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DialogBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DialogBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
