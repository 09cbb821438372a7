/*
 * Inserts DbTuwenConsult records through greenDAO and removes them by user plus Time.
 * deleteByUserTime fetches every matching record with queryAllByUserTime and hands that list to
 * delete, which removes them all in one transaction.
 */
package com.selbetor.jl.jlyf.gen.daohelp;

import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.gen.DbTuwenConsult;
import com.selbetor.jl.jlyf.gen.DbTuwenConsultDao;

import java.util.List;

public class DbTuwenConsultUtil{
    public static void insert(DbTuwenConsult dbTuwenConsult){
        WYApp.getDaoInstant().getDbTuwenConsultDao().insert(dbTuwenConsult);
    }

    public static List<DbTuwenConsult> queryAllByUserTime(String user, long time) {
        return WYApp.getDaoInstant().getDbTuwenConsultDao().queryBuilder()
                .where(DbTuwenConsultDao.Properties.User.eq(user),DbTuwenConsultDao.Properties.Time.eq(time))
                .build().list();
    }
    /**
     * Because deletion works on the whole list, all records that share this user and time are
     * removed.
     */
    public static void deleteByUserTime(String user, long time){
        List<DbTuwenConsult> dbTuwenConsults=queryAllByUserTime(user,time);
        delete(dbTuwenConsults);
    }
    public static void delete(List<DbTuwenConsult> dbTuwenConsults){
        WYApp.getDaoInstant().getDbTuwenConsultDao().deleteInTx(dbTuwenConsults);
    }
}
