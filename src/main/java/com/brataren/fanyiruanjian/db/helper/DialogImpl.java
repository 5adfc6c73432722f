/*
 * Static helpers that insert, delete, query and update DialogBean rows through a DaoSession that
 * each method asks DbManager for, always with the tag "DIALOG_BEAN". No state is kept between
 * calls. deleteFile removes ids one at a time through deleteByid and then reloads the whole table.
 * deleteTable builds that id list from queryAll, so clearing the table costs one full load, one
 * delete per row and a second full load.
 */
package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;

import com.brataren.fanyiruanjian.db.DaoSession;
import com.brataren.fanyiruanjian.db.DialogBeanDao;
import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

public class DialogImpl {

    public static void insertFile(Context context, DialogBean dialogBean) {

        DaoSession daoSession = DbManager.getDaoSession(context, "DIALOG_BEAN");
        DialogBeanDao dialogBeanDao = daoSession.getDialogBeanDao();
        dialogBeanDao.insert(dialogBean);
    }

    /**
     * Returns the table as it stands after the deletes. An empty id list deletes nothing and only
     * reloads the table.
     */
    public static List<DialogBean> deleteFile(Context context, List<Long> ids) {

        for (Long id : ids) {
            deleteByid(context, id);
        }
        return queryAll(context);
    }

    public static void deleteByid(Context context, Long id) {

        DaoSession daoSession = DbManager.getDaoSession(context, "DIALOG_BEAN");
        DialogBeanDao dialogBeanDao = daoSession.getDialogBeanDao();
        dialogBeanDao.deleteByKey(id);
    }
    /**
     * 查询表中的所有
     */
    public static List<DialogBean> queryAll(Context context) {
        DaoSession daoSession = DbManager.getDaoSession(context, "DIALOG_BEAN");
        return daoSession.loadAll(DialogBean.class);
    }

    /**
     * 根据id查询
     */
    public static DialogBean QueryById(Context context, Long id) {
        DaoSession daoSession = DbManager.getDaoSession(context, "DIALOG_BEAN");
        DialogBeanDao dialogBeanDao = daoSession.getDialogBeanDao();
        // Filters on the primary key, so the list holds zero or one row. An unknown id gives an
        // empty list and the method returns null.
        List<DialogBean> dialogBeans = dialogBeanDao.queryBuilder().where(DialogBeanDao.Properties.Id.eq(id)).list();
        if (dialogBeans.size() != 0){
            return dialogBeans.get(0);
        }else {
            return null;
        }
    }

    /**
     * 更新表
     */
    public static void updateBean(Context context, DialogBean bean) {
        DaoSession daoSession = DbManager.getDaoSession(context, "DIALOG_BEAN");
        DialogBeanDao dialogBeanDao = daoSession.getDialogBeanDao();
        // update finds the row by the bean's key, so the bean must already carry the id it was
        // stored under.
        dialogBeanDao.update(bean);
    }

    /**
     * 删除表中所有数据
     */
    public static void deleteTable(Context context) {
        List<DialogBean> dialogBeans = queryAll(context);
        List<Long> ids = new ArrayList<>();
        for (DialogBean dialogBean : dialogBeans) {
            ids.add(dialogBean.getId());
        }
        // The reloaded list that deleteFile returns is dropped here.
        deleteFile(context, ids);
    }
}
