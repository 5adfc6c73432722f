package com.brataren.fanyiruanjian.db;

import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库会话：持有三个 DAO
 */
public class DaoSession extends AbstractDaoSession {

    private final DialogBeanDao dialogBeanDao;
    private final LocalFileBeanDao localFileBeanDao;
    private final LocalTextBeanDao localTextBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        DaoConfig dialogBeanDaoConfig = daoConfigMap.get(DialogBeanDao.class).clone();
        dialogBeanDaoConfig.initIdentityScope(type);
        DaoConfig localFileBeanDaoConfig = daoConfigMap.get(LocalFileBeanDao.class).clone();
        localFileBeanDaoConfig.initIdentityScope(type);
        DaoConfig localTextBeanDaoConfig = daoConfigMap.get(LocalTextBeanDao.class).clone();
        localTextBeanDaoConfig.initIdentityScope(type);

        dialogBeanDao = new DialogBeanDao(dialogBeanDaoConfig, this);
        localFileBeanDao = new LocalFileBeanDao(localFileBeanDaoConfig, this);
        localTextBeanDao = new LocalTextBeanDao(localTextBeanDaoConfig, this);

        registerDao(DialogBean.class, dialogBeanDao);
        registerDao(LocalFileBean.class, localFileBeanDao);
        registerDao(LocalTextBean.class, localTextBeanDao);
    }

    public DialogBeanDao getDialogBeanDao() {
        return dialogBeanDao;
    }

    public LocalFileBeanDao getLocalFileBeanDao() {
        return localFileBeanDao;
    }

    public LocalTextBeanDao getLocalTextBeanDao() {
        return localTextBeanDao;
    }
}
