/*
 * Wraps the greenDAO DAO for consultation-list entities in static helpers keyed by user and id,
 * and each call reaches the DAO through WYApp.getDaoInstant(). Query methods build an equality
 * filter and return either a list or a single entity. The two delete-by helpers first run the
 * matching list query and then pass its result to delete, so deletion removes exactly the rows
 * those queries return.
 */
package com.selbetor.jl.jlyf.gen.daohelp;

import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.gen.DbConsultationList;
import com.selbetor.jl.jlyf.gen.DbConsultationListDao;

import java.util.List;

public class DbConsultationListUtil{
    public static void insert(DbConsultationList dbConsultationList){
        WYApp.getDaoInstant().getDbConsultationListDao().insert(dbConsultationList);
    }
    public static List<DbConsultationList> queryAllByUser(String user){
        return WYApp.getDaoInstant().getDbConsultationListDao().queryBuilder().where(DbConsultationListDao.Properties.User.eq(user)).build().list();
    }
    /**
     * unique() returns null when nothing matches and throws greenDAO's DaoException when more than
     * one row shares this user and id; queryAllByUserId applies the same filter but returns every
     * match as a list.
     */
    public static DbConsultationList queryAllByUserIdUnique(String user, String id){
        return WYApp.getDaoInstant().getDbConsultationListDao().queryBuilder().where(DbConsultationListDao.Properties.User.eq(user),DbConsultationListDao.Properties.Id.eq(id)).build().unique();
    }
    public static List<DbConsultationList> queryAllByUserId(String user, String id){
        return WYApp.getDaoInstant().getDbConsultationListDao().queryBuilder().where(DbConsultationListDao.Properties.User.eq(user),DbConsultationListDao.Properties.Id.eq(id)).build().list();
    }

    /**
     * Rows with a larger Time value come first, so a record with time 200 is listed before one
     * with time 100.
     */
    public static List<DbConsultationList> qureyByUserOrderDesc(String user){
        return WYApp.getDaoInstant().getDbConsultationListDao().queryBuilder().where(DbConsultationListDao.Properties.User.eq(user))
                .orderDesc(DbConsultationListDao.Properties.Time)
                .build().list();
    }
    public static void update(DbConsultationList dbConsultationList){
        WYApp.getDaoInstant().getDbConsultationListDao().update(dbConsultationList);
    }
    public static void deleteByUser(String user){
        List<DbConsultationList> dbConsultationLists=queryAllByUser(user);
        delete(dbConsultationLists);
    }
    public static void deleteByUserId(String user, String id){
        List<DbConsultationList> dbTuwenConsults=queryAllByUserId(user,id);
        delete(dbTuwenConsults);
    }
    /**
     * deleteInTx removes all the given entities inside one database transaction.
     */
    public static void delete(List<DbConsultationList> dbConsultationLists){
        WYApp.getDaoInstant().getDbConsultationListDao().deleteInTx(dbConsultationLists);
    }
}
