/*
 * Static helpers for LocalTextBean rows. Each method opens its DaoSession from DbManager with the
 * tag "LOCAL_TEXT_BEAN" and shares no state with the others. deleteFile and deleteTable delete row
 * by row through deleteByid, and deleteFile then returns a fresh full load. updateFileName reads
 * the row with QueryById, changes its source text in memory, saves it through updateBean and
 * returns queryAll, so the caller always gets the whole table back.
 */
package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;
import android.widget.Toast;

import com.brataren.fanyiruanjian.db.DaoSession;
import com.brataren.fanyiruanjian.db.LocalTextBeanDao;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.db.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

public class TextImpl {

    public static void insertFile(Context context, LocalTextBean localTextBean) {

        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_TEXT_BEAN");
        LocalTextBeanDao localTextBeanDao = daoSession.getLocalTextBeanDao();
        localTextBeanDao.insert(localTextBean);
    }

    /**
     * With no ids the loop does nothing and the current table is returned as is.
     */
    public static List<LocalTextBean> deleteFile(Context context, List<Long> ids) {

        for (Long id : ids) {
            deleteByid(context, id);
        }
        return queryAll(context);
    }

    public static void deleteByid(Context context, Long id) {

        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_TEXT_BEAN");
        LocalTextBeanDao localTextBeanDao = daoSession.getLocalTextBeanDao();
        localTextBeanDao.deleteByKey(id);
    }
    /**
     * 查询表中的所有
     */
    public static List<LocalTextBean> queryAll(Context context) {
        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_TEXT_BEAN");
        return daoSession.loadAll(LocalTextBean.class);
    }

    /**
     * 根据id查询
     */
    public static LocalTextBean QueryById(Context context, Long id) {
        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_TEXT_BEAN");
        LocalTextBeanDao localTextBeanDao = daoSession.getLocalTextBeanDao();
        // The filter is on the primary key, so at most one row comes back. An empty result makes
        // the method return null.
        List<LocalTextBean> localTextBeans = localTextBeanDao.queryBuilder().where(LocalTextBeanDao.Properties.Id.eq(id)).list();
        if (localTextBeans.size() != 0){
            return localTextBeans.get(0);
        }else {
            return null;
        }
    }

    /**
     * 更新表
     */
    public static void updateBean(Context context, LocalTextBean bean) {
        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_TEXT_BEAN");
        LocalTextBeanDao localTextBeanDao = daoSession.getLocalTextBeanDao();
        // update matches on the bean's id, so a bean that was never inserted has no row to change.
        localTextBeanDao.update(bean);
    }

    /**
     * 更新数据
     */
    public static List<LocalTextBean> updateFileName(Context context, Long id, String name) {
        LocalTextBean localTextBean = QueryById(context, id);
        if (localTextBean != null) {
            // For text rows the given name replaces the stored source text, mFormText. The
            // translation, the language types and the JSON field stay as they were.
            localTextBean.setMFormText(name);
            updateBean(context, localTextBean);
        }else {
            // Reached when QueryById returned null. Toast.makeText requires a Looper thread, and
            // the table is still reloaded and returned afterwards.
            Toast.makeText(context,"服务异常，请稍后重试",Toast.LENGTH_SHORT).show();
        }
        return queryAll(context);
    }

    /**
     * 删除表中所有数据
     */
    public static void deleteTable(Context context) {
        // Gathers the id of every row, then hands the list to deleteFile, which deletes one row
        // per call and reloads the table once at the end.
        List<LocalTextBean> localTextBeans = queryAll(context);
        List<Long> ids = new ArrayList<>();
        for (LocalTextBean textBean : localTextBeans) {
            ids.add(textBean.getId());
        }
        deleteFile(context, ids);
    }
}
