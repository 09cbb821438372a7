/*
 * Stores and edits consultation message records through greenDAO, finding each record either by
 * user plus session id or by user plus Time. The update helpers all follow one path:
 * qureyByUserTime fetches the single record for that user and time, setters change selected fields
 * on the entity in memory, and update writes it back. Nothing is saved until that last call.
 * Session-level queries return lists, optionally sorted oldest first, and deleteByUserSessionid
 * deletes whatever queryAllByUserSessionid returns.
 */
package com.selbetor.jl.jlyf.gen.daohelp;

import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.gen.DbConsultation;
import com.selbetor.jl.jlyf.gen.DbConsultationDao;

import java.util.List;

public class DbConsultationUtil{

    public static void insert(DbConsultation dbConsultation){
        WYApp.getDaoInstant().getDbConsultationDao().insert(dbConsultation);
    }

    public static List<DbConsultation> queryAllByUserSessionid(String user, String session_id) {
        return WYApp.getDaoInstant().getDbConsultationDao().queryBuilder().where(DbConsultationDao.Properties.User.eq(user), DbConsultationDao.Properties.Session_id.eq(session_id)).build().list();
    }

    public static List<DbConsultation> queryAllByUserSessionidOrderByTime(String user, String session_id){
        return WYApp.getDaoInstant().getDbConsultationDao().queryBuilder()
                .where(DbConsultationDao.Properties.User.eq(user),DbConsultationDao.Properties.Session_id.eq(session_id))
                .orderAsc(DbConsultationDao.Properties.Time).build().list();
    }
    /**
     * If no record has this user and time, qureyByUserTime returns null and the first setter
     * throws a NullPointerException; the other two update helpers share this precondition.
     */
    public static void updateBreakpointUploadstatusByUserTime(int break_point, int upload_status, String user, long time){
        DbConsultation dbConsultation=qureyByUserTime(user,time);
        dbConsultation.setBreak_point(break_point);
        dbConsultation.setUpload_status(upload_status);
        update(dbConsultation);
    }
    public static void updateBreakpointByUserTime(int break_point, String user, long time){
        DbConsultation dbConsultation=qureyByUserTime(user,time);
        dbConsultation.setBreak_point(break_point);
        update(dbConsultation);
    }
    public static void updateIdSessionIdByUserTime(String id, String session_id, String user,long time){
        DbConsultation dbConsultation=qureyByUserTime(user,time);
        dbConsultation.setId(id);
        dbConsultation.setSession_id(session_id);
        update(dbConsultation);
    }
    public static void update(DbConsultation dbConsultation){
        WYApp.getDaoInstant().getDbConsultationDao().update(dbConsultation);
    }
    /**
     * Expects at most one record per user and time, because unique() yields null on no match and
     * throws DaoException on two or more.
     */
    public static DbConsultation qureyByUserTime(String user, long time){
        return WYApp.getDaoInstant().getDbConsultationDao().queryBuilder().where(DbConsultationDao.Properties.User.eq(user),
                DbConsultationDao.Properties.Time.eq(time))
                .build().unique();
    }
    public static void deleteByUserSessionid(String user, String session_id){
        List<DbConsultation> dbConsultations=queryAllByUserSessionid(user,session_id);
        delete(dbConsultations);
    }
    public static void delete(List<DbConsultation> dbConsultations){
        WYApp.getDaoInstant().getDbConsultationDao().deleteInTx(dbConsultations);
    }

}
