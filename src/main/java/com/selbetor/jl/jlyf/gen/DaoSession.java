/*
 * Builds and holds one DAO for each of five entity types over a single Database. The constructor
 * copies each DAO's config from the shared map, sets up its identity scope, creates the DAO with
 * that config and this session, then registers it under its entity class so the base session's
 * entity-typed operations can find it. The getters hand out these fixed DAOs, and clear() empties
 * all five identity scopes together.
 */
package com.selbetor.jl.jlyf.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库总管理类
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dbConsultationDaoConfig;
    private final DaoConfig dbConsultationListDaoConfig;
    private final DaoConfig dbTaixinDaoConfig;
    private final DaoConfig dbTuwenConsultDaoConfig;
    private final DaoConfig dbTuwenConsult1DaoConfig;

    private final DbConsultationDao dbConsultationDao;
    private final DbConsultationListDao dbConsultationListDao;
    private final DbTaixinDao dbTaixinDao;
    private final DbTuwenConsultDao dbTuwenConsultDao;
    private final DbTuwenConsult1Dao dbTuwenConsult1Dao;

    /**
     * Each config is cloned so that the identity scope set up here belongs to this session and not
     * to the map shared with other sessions. The map must hold an entry for all five DAO classes;
     * otherwise get() returns null and clone() throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dbConsultationDaoConfig = daoConfigMap.get(DbConsultationDao.class).clone();
        dbConsultationDaoConfig.initIdentityScope(type);

        dbConsultationListDaoConfig = daoConfigMap.get(DbConsultationListDao.class).clone();
        dbConsultationListDaoConfig.initIdentityScope(type);

        dbTaixinDaoConfig = daoConfigMap.get(DbTaixinDao.class).clone();
        dbTaixinDaoConfig.initIdentityScope(type);

        dbTuwenConsultDaoConfig = daoConfigMap.get(DbTuwenConsultDao.class).clone();
        dbTuwenConsultDaoConfig.initIdentityScope(type);

        dbTuwenConsult1DaoConfig = daoConfigMap.get(DbTuwenConsult1Dao.class).clone();
        dbTuwenConsult1DaoConfig.initIdentityScope(type);

        // DAOs are created only after their configs have scopes, since each DAO is built on its
        // config.
        dbConsultationDao = new DbConsultationDao(dbConsultationDaoConfig, this);
        dbConsultationListDao = new DbConsultationListDao(dbConsultationListDaoConfig, this);
        dbTaixinDao = new DbTaixinDao(dbTaixinDaoConfig, this);
        dbTuwenConsultDao = new DbTuwenConsultDao(dbTuwenConsultDaoConfig, this);
        dbTuwenConsult1Dao = new DbTuwenConsult1Dao(dbTuwenConsult1DaoConfig, this);

        registerDao(DbConsultation.class, dbConsultationDao);
        registerDao(DbConsultationList.class, dbConsultationListDao);
        registerDao(DbTaixin.class, dbTaixinDao);
        registerDao(DbTuwenConsult.class, dbTuwenConsultDao);
        registerDao(DbTuwenConsult1.class, dbTuwenConsult1Dao);
    }

    /**
     * Empties the cached entities of every identity scope, so later loads return fresh objects
     * from the database instead of previously cached instances; the DAOs themselves stay in use.
     */
    public void clear() {
        dbConsultationDaoConfig.clearIdentityScope();
        dbConsultationListDaoConfig.clearIdentityScope();
        dbTaixinDaoConfig.clearIdentityScope();
        dbTuwenConsultDaoConfig.clearIdentityScope();
        dbTuwenConsult1DaoConfig.clearIdentityScope();
    }

    public DbConsultationDao getDbConsultationDao() {
        return dbConsultationDao;
    }

    public DbConsultationListDao getDbConsultationListDao() {
        return dbConsultationListDao;
    }

    public DbTaixinDao getDbTaixinDao() {
        return dbTaixinDao;
    }

    public DbTuwenConsultDao getDbTuwenConsultDao() {
        return dbTuwenConsultDao;
    }

    public DbTuwenConsult1Dao getDbTuwenConsult1Dao() {
        return dbTuwenConsult1Dao;
    }

}
