/*
 * Handles DbTuwenConsult1 records in greenDAO, each found by user plus Time. The records can be
 * looked up in three ways: as a single entity through unique(), as a row count, or as a full list.
 * deleteByUserTime deletes the list result, while updatePosFileContentNameByUserTime loads the
 * single entity, sets pos, file name and content, and writes it back with update.
 */
package com.selbetor.jl.jlyf.gen.daohelp;

import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.gen.DbTuwenConsult1;
import com.selbetor.jl.jlyf.gen.DbTuwenConsult1Dao;

import java.util.List;

public class DbTuwenConsult1Util{
    public static void insert(DbTuwenConsult1 dbTuwenConsult1){
        WYApp.getDaoInstant().getDbTuwenConsult1Dao().insert(dbTuwenConsult1);
    }
    public static DbTuwenConsult1 qureyByUserAndTime(String user, long time){
        return WYApp.getDaoInstant().getDbTuwenConsult1Dao().queryBuilder().where(DbTuwenConsult1Dao.Properties.User.eq(user), DbTuwenConsult1Dao.Properties.Time.eq(time))
                .build().unique();
    }
    /**
     * count() asks the database for the number of matching rows without loading entities and
     * returns 0 when none match, so a caller can check for exactly one match before using
     * qureyByUserAndTime.
     */
    public static long qureyCountByUserAndTime(String user, long time){
        return WYApp.getDaoInstant().getDbTuwenConsult1Dao().queryBuilder().where(DbTuwenConsult1Dao.Properties.User.eq(user), DbTuwenConsult1Dao.Properties.Time.eq(time))
                .count();
    }
    public static List<DbTuwenConsult1> queryAllByUserTime(String user, long time){
        return WYApp.getDaoInstant().getDbTuwenConsult1Dao().queryBuilder().where(DbTuwenConsult1Dao.Properties.User.eq(user), DbTuwenConsult1Dao.Properties.Time.eq(time))
                .build().list();
    }
    public static void deleteByUserTime(String user, long time){
        List<DbTuwenConsult1> dbTuwenConsult1s=queryAllByUserTime(user,time);
        delete(dbTuwenConsult1s);
    }
    public static void delete(List<DbTuwenConsult1> dbTuwenConsult1s){
        WYApp.getDaoInstant().getDbTuwenConsult1Dao().deleteInTx(dbTuwenConsult1s);
    }
    public static void updatePosFileContentNameByUserTime(int pos, String fileName, String content, String user, long time){
        // When no row matches, this result is null and the first setter throws a
        // NullPointerException.
        DbTuwenConsult1 dbTuwenConsult1=qureyByUserAndTime(user,time);
        dbTuwenConsult1.setPos(pos);
        dbTuwenConsult1.setFileName(fileName);
        dbTuwenConsult1.setContent(content);
        DbTuwenConsult1Util.update(dbTuwenConsult1);
    }
    public static void update(DbTuwenConsult1 dbTuwenConsult1){
        WYApp.getDaoInstant().getDbTuwenConsult1Dao().update(dbTuwenConsult1);
    }
}
