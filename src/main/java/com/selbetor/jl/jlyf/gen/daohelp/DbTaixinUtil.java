/*
 * Manages DbTaixin records through greenDAO, finding a record either by user plus start time or by
 * user plus id. Each update helper loads the one matching record, sets several status, id or data
 * fields on it in memory, and calls updateTaixin to write them back in one update. The listing
 * queries are a raw-SQL filter that groups by start time and a loadAll that returns every row.
 * deleteByUserAndStartTime deletes the single record that the start-time lookup finds.
 */
package com.selbetor.jl.jlyf.gen.daohelp;

import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.DbTaixinDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DbTaixinUtil{
    /**
     * 插入
     */
    public static void  insertDbTaixin(DbTaixin dbTaixin){
        WYApp.getDaoInstant().getDbTaixinDao().insert(dbTaixin);
    }
    /**
     * 更新
     */
    public static void updateTaixin(DbTaixin dbTaixin){
        WYApp.getDaoInstant().getDbTaixinDao().update(dbTaixin);
    }
    /**
     * 按user start更新upload status
     */
    public static void updateTaixinUploadStatusAndIdByUserAndStartTime(int upload_status, String id,String user,long start){
        // When no record matches user and start, the lookup returns null and setUpload_status
        // throws a NullPointerException before anything is written; every update helper below that
        // loads a record shares this precondition.
        DbTaixin dbTaixin=qureyDbTaixinByUserAndStartTime(user,start);
        dbTaixin.setUpload_status(upload_status);
        dbTaixin.setId(id);
        updateTaixin(dbTaixin);
    }
    /**
     * 按user start更新Download status
     */
    public static void updateTaixinDownloadStatusByUserAndStartTime(int download_status,String user,long start){
        DbTaixin dbTaixin=qureyDbTaixinByUserAndStartTime(user,start);
        dbTaixin.setDownload_status(download_status);
        updateTaixin(dbTaixin);
    }
    /**
     * 按user id更新report status reportId
     */
    public static void updateTaixinReportStatusAndReportIdByUserAndId(int reportStatus,String reportId,String user,String id){
        // Unlike the other update helpers, this one finds the record by its id rather than by
        // start time.
        DbTaixin dbTaixin=qureyDbTaixinByUserAndId(user,id);
        dbTaixin.setReportStatus(reportStatus);
        dbTaixin.setReportId(reportId);
        updateTaixin(dbTaixin);
    }
    /**
     * 按user start更新report status id
     */
    public static void updateTaixinReportStatusAndIdByUserAndStartTime(int reportStatus, String id,String user,long startTime){
        DbTaixin dbTaixin=qureyDbTaixinByUserAndStartTime(user,startTime);
        dbTaixin.setId(id);
        dbTaixin.setReportStatus(reportStatus);
        updateTaixin(dbTaixin);
    }
    /**
     * 按user start更新id reportStatus voiceStatus
     */
    public static void updateTaixinIdAndReportStatusAndVoiceStatusByUserAndStartTime(String id, int reportStatus, int voice_status,String user,long startTime){
        DbTaixin dbTaixin=qureyDbTaixinByUserAndStartTime(user,startTime);
        dbTaixin.setId(id);
        dbTaixin.setReportStatus(reportStatus);
        dbTaixin.setVoice_status(voice_status);
        updateTaixin(dbTaixin);
    }
    /**
     * 按user start更新progress count pointDatas uploadStatus fileName voiceStatus
     */
    public static void updateTaixinProgressCountPointDatasUploadStatusFileNameVoiceStatusByUserStartTime(int progress, int count, String pointDatas, int upload_status, String fileName, int voice_status,String user, long startTime){
        // All six fields are changed on the same loaded entity, so the single updateTaixin call
        // stores them together in one row update.
        DbTaixin dbTaixin=qureyDbTaixinByUserAndStartTime(user,startTime);
        dbTaixin.setProgress(progress);
        dbTaixin.setCount(count);
        dbTaixin.setPointDatas(pointDatas);
        dbTaixin.setUpload_status(upload_status);
        dbTaixin.setFileName(fileName);
        dbTaixin.setVoice_status(voice_status);
        updateTaixin(dbTaixin);
    }
    /**
     * 按user id唯一查询
     */
    public static DbTaixin qureyDbTaixinByUserAndId(String user,String id){
        return WYApp.getDaoInstant().getDbTaixinDao().queryBuilder().where(DbTaixinDao.Properties.User.eq(user), DbTaixinDao.Properties.Id.eq(id))
                .build().unique();
    }
    /**
     * 按user start唯一查询
     */
    public static DbTaixin qureyDbTaixinByUserAndStartTime(String user, long start_time){
        // unique() gives null on no match and throws DaoException if two rows share this user and
        // start time.
        return WYApp.getDaoInstant().getDbTaixinDao().queryBuilder().where(DbTaixinDao.Properties.User.eq(user), DbTaixinDao.Properties.Start_time.eq(start_time))
                .build().unique();
    }
    /**
     * 按user type查询，按start_time分组并倒序排序
     */
    public static List<DbTaixin> queryByUserAndTypeGroupDesc(String user, int type){
        // The raw condition text goes into the WHERE clause, so the GROUP BY comes along with it
        // and the ORDER BY from orderDesc follows it. The result holds one row per start_time,
        // newest first: for example, rows with start times 100, 100 and 200 for the same user and
        // type give two entities, 200 then 100.
        return WYApp.getDaoInstant().getDbTaixinDao().queryBuilder().where(
                new WhereCondition.StringCondition("user = ? AND type = ? GROUP BY start_time", user, type))
                .orderDesc(DbTaixinDao.Properties.Start_time)
                .build().list();
    }
    /**
     * 全部查询
     */
    public static List<DbTaixin> queryAll(){
        return WYApp.getDaoInstant().getDbTaixinDao().loadAll();
    }
    /**
     * 按user start删除
     */
    public static void deleteByUserAndStartTime(String user,long start_time){
        // If no record matches, dbTaixin is null and is passed to deleteDbTaixin as it is.
        DbTaixin dbTaixin=qureyDbTaixinByUserAndStartTime(user,start_time);
        deleteDbTaixin(dbTaixin);
    }
    /**
     * 删除
     */
    public static void deleteDbTaixin(DbTaixin dbTaixin){
        WYApp.getDaoInstant().getDbTaixinDao().delete(dbTaixin);
    }
}
