/*
 * Static helpers for LocalFileBean rows. Each method fetches a DaoSession from DbManager with the
 * tag "LOCAL_FILE_BEAN" and keeps no state between calls. Inserts, deletes and updates go straight
 * through the generated DAO, and deleteFile runs deleteByid over the given ids before it reloads
 * the table. updateFileName chains QueryById, a rename in memory and updateBean, then returns a
 * fresh queryAll, so the caller gets the full list whether or not the id was found.
 */
package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;
import android.widget.Toast;

import com.brataren.fanyiruanjian.db.DaoSession;
import com.brataren.fanyiruanjian.db.LocalFileBeanDao;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

public class FileImpl {

    public static void insertFile(Context context, LocalFileBean localFileBean) {

        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_FILE_BEAN");
        LocalFileBeanDao localFileBeanDao = daoSession.getLocalFileBeanDao();
        localFileBeanDao.insert(localFileBean);
    }

    /**
     * An empty id list skips the loop and only reloads the table.
     */
    public static List<LocalFileBean> deleteFile(Context context, List<Long> ids) {

        for (Long id : ids) {
            deleteByid(context, id);
        }
        return queryAll(context);
    }

    public static void deleteByid(Context context, Long id) {

        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_FILE_BEAN");
        LocalFileBeanDao localFileBeanDao = daoSession.getLocalFileBeanDao();
        localFileBeanDao.deleteByKey(id);
    }
    /**
     * 查询表中的所有
     */
    public static List<LocalFileBean> queryAll(Context context) {
        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_FILE_BEAN");
        return daoSession.loadAll(LocalFileBean.class);
    }

    /**
     * 根据id查询
     */
    public static LocalFileBean QueryById(Context context, Long id) {
        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_FILE_BEAN");
        LocalFileBeanDao localFileBeanDao = daoSession.getLocalFileBeanDao();
        // The filter is on the primary key, so the result has zero or one row, and zero rows make
        // the method return null.
        List<LocalFileBean> localFileBeans = localFileBeanDao.queryBuilder().where(LocalFileBeanDao.Properties.Id.eq(id)).list();
        if (localFileBeans.size() != 0){
            return localFileBeans.get(0);
        }else {
            return null;
        }
    }

    /**
     * 更新表
     */
    public static void updateBean(Context context, LocalFileBean bean) {
        DaoSession daoSession = DbManager.getDaoSession(context, "LOCAL_FILE_BEAN");
        LocalFileBeanDao localFileBeanDao = daoSession.getLocalFileBeanDao();
            // The bean must hold the key of an existing row, because update locates the row by
            // that key.
            localFileBeanDao.update(bean);
    }

    /**
     * 更新数据
     */
    public static List<LocalFileBean> updateFileName(Context context, Long id, String name) {
        // A missing id is not treated as an error. The user sees a short Toast and the unchanged
        // table is still returned.
        LocalFileBean localFileBean = QueryById(context, id);
        if (localFileBean != null) {
            localFileBean.setMFileName(name);
            updateBean(context,localFileBean);
        }else {
            // Toast.makeText needs a thread with a Looper, so this branch has to run on one,
            // normally the main thread.
            Toast.makeText(context,"服务异常，请稍后重试",Toast.LENGTH_SHORT).show();
        }
        return queryAll(context);
    }

    /**
     * 删除表中所有数据
     */
    public static void deleteTable(Context context) {
        // Collects every stored id, then deletes them one by one through deleteFile, whose
        // reloaded list is thrown away.
        List<LocalFileBean> localFileBeans = queryAll(context);
        List<Long> ids = new ArrayList<>();
        for (LocalFileBean fileBean : localFileBeans) {
            ids.add(fileBean.getId());
        }
        deleteFile(context, ids);
    }
}
