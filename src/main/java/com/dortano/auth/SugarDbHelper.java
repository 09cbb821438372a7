/*
 * Stores blood sugar readings and access tokens in one local database, keyed to the currently
 * connected device's address from DeviceState. Readings pass through a size trim, a duplicate
 * check on creation time and device address, an insert as an uncommitted or committed row, and
 * then an upload through Authenticator. markUploaded later sets the commit flag and upload time on
 * accepted rows, and getPendingRecords returns up to 100 rows still waiting. All methods share the
 * static dbUtils handle, so initDb must run before any other call. Database errors are printed and
 * swallowed, so callers see no exception.
 */
package com.dortano.auth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.lidroid.sn.DbUtils;
import com.lidroid.sn.db.sqlite.Selector;
import com.lidroid.sn.db.sqlite.WhereBuilder;
import com.lidroid.sn.exception.DbException;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.SN_MainHandler;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.sdk.DeviceState;
import com.dortano.sdk.SdkConfig;
import com.dortano.utils.SpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SugarDbHelper {
    /**
     * Shared by every method here; it stays null until initDb runs.
     */
    private static DbUtils dbUtils = null;

    /**
     * Opens the database named "Dortano", ties its debug logging to SdkConfig, and makes sure the
     * reading table exists; a failure to create the table is only printed.
     */
    public static void initDb(Context application) {
        dbUtils = DbUtils.create(application, "Dortano");

        if (SdkConfig.isEnabled()) {
            dbUtils.configDebug(true);
        } else {
            dbUtils.configDebug(false);
        }

        try {
            dbUtils.createTableIfNotExist(BloodSugarRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveBloodSugar(BloodSugarData data, boolean isHistory, Date uploadTime) {
        // Trimming runs before the duplicate check, so the table is brought under its size limit
        // before the new row is added.
        trimOldRecords();

        /*
         * 判断该血糖记录是否已经存在（筛选规则：与血糖值产生的时间和设备的macAddress）
         */
        try {
            dbUtils.configAllowTransaction(true);
            // A reading counts as a duplicate only when both its exact creation time and the
            // current device address match a stored row; a duplicate returns before any insert or
            // upload.
            Selector selector = Selector.from(BloodSugarRecord.class)
                    .where("creatTime", "=", data.getCreatTime())
                    .and("macAddress", "=", DeviceState.getDevice().getAddress());
            BloodSugarRecord dbdata = dbUtils.findFirst(selector);
            if (dbdata != null) {
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        BloodSugarRecord sugarRecord = new BloodSugarRecord();
        sugarRecord.setMacAddress(DeviceState.getDevice().getAddress());
        sugarRecord.setBloodSugar(String.valueOf(data.getBloodSugarValue()));
        sugarRecord.setCreatTime(data.getCreatTime());
        sugarRecord.setTemperature(String.valueOf(data.getTemperature()));

        if (isHistory) {
            /*
             *isHistory：（-1 实时记录；1 历史记录）
             */
            sugarRecord.setIsHistory("1");
        } else {
            sugarRecord.setIsHistory("-1");
        }

        long currentTime = System.currentTimeMillis();
        sugarRecord.setAddTime(new Date(currentTime));

        // A non-null uploadTime here is stored as the upload time and marks the row committed, so
        // getPendingRecords will never pick it up.
        if (uploadTime != null) {
            /*
             *已给出上传时间时，记录该时间并把该字段置为true
             */
            sugarRecord.setUploadTime(uploadTime);
            sugarRecord.setCommitServer(true);
        } else {
            sugarRecord.setCommitServer(false);
        }
        try {
            dbUtils.configAllowTransaction(true);
            dbUtils.save(sugarRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // 向服务器实时上传数据
        ArrayList<BloodSugarData> uploadData = new ArrayList<>();
        uploadData.add(data);
        Authenticator.uploadRecords(uploadData);
    }

    /**
     * 用于存储多条血糖记录
     *
     * @param records 多条历史血糖记录
     */
    public static void saveBloodSugarBatch(ArrayList<BloodSugarData> records, boolean isHistory, Date uploadTime) {
        trimOldRecords();

        /*
         * 判断历史记录记录是否已经存在（筛选规则：与血糖值产生的时间和设备的macAddress）
         */
        ArrayList<BloodSugarData> add = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            try {
                dbUtils.configAllowTransaction(true);
                // The copy matters because setSeconds changes the Date in place; without it the
                // caller's reading would lose its seconds.
                Date nowtime = new Date(records.get(i).getCreatTime().getTime());
                nowtime.setSeconds(0);
                // Batch duplicates are matched to the minute: a reading created at 10:15:42 is
                // skipped if any row for this device falls between 10:15:00 and one minute later.
                // A lookup that fails with DbException leaves that reading out of the batch.
                Selector select = Selector.from(BloodSugarRecord.class)
                        .where(WhereBuilder.b("creatTime", ">=", nowtime).and("creatTime", "<", new Date(nowtime.getTime() + 60 * 1000)))
                        .and("macAddress", "=", DeviceState.getDevice().getAddress());
                BloodSugarRecord dbData = dbUtils.findFirst(select);
                if (dbData == null) {
                    add.add(records.get(i));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < add.size(); i++) {
            // Batch rows are always stored as history and uncommitted; the isHistory and uploadTime
            // arguments are ignored here.
            saveRecord(add.get(i), true);
        }
        // Only readings that were actually new are uploaded, and an empty batch makes no upload
        // call.
        if (add.size() > 0) {
            Authenticator.uploadRecords(add);
        }
    }

    /**
     * Builds and inserts one row with the commit flag cleared and the add time set to now, without
     * any duplicate check; callers must filter duplicates first.
     */
    private static void saveRecord(BloodSugarData record, boolean isHistory) {
        BloodSugarRecord data = new BloodSugarRecord();
        data.setMacAddress(DeviceState.getDevice().getAddress());
        data.setBloodSugar(String.valueOf(record.getBloodSugarValue()));
        data.setCreatTime(record.getCreatTime());
        data.setTemperature(String.valueOf(record.getTemperature()));
        // 1 历史记录；-1 实时记录
        if (isHistory) {
            data.setIsHistory("1");
        } else {
            data.setIsHistory("-1");
        }
        data.setCommitServer(false);
        // 数据入库时间
        long currentTime = System.currentTimeMillis();
        data.setAddTime(new Date(currentTime));
        try {
            dbUtils.save(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts either BloodSugarData or BloodSugarRecord items. Which branch runs is decided by the
     * type of the first element and applied to every element.
     */
    public static <T> void markUploaded(ArrayList<T> records) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(0) instanceof BloodSugarData) {
                //该条记录在数据库中已存在
                BloodSugarRecord data = null;
                try {
                    dbUtils.configAllowTransaction(true);
                    BloodSugarData bloodSugarRecord = (BloodSugarData) records.get(i);
                    // 查找数据库中是否有该条记录
                    Selector selector = Selector.from(BloodSugarRecord.class)
                            .where("creatTime", "=", bloodSugarRecord.getCreatTime())
                            .and("macAddress", "=", DeviceState.getDevice().getAddress());
                    // Readings are matched back to rows by exact creation time and the current
                    // device address; a reading with no matching row is skipped.
                    data = dbUtils.findFirst(selector);
                    if (data == null) {
                        continue;
                    }
                    // 更新（服务器确认）uploadTime 和isCommitServer字段
                    data.setCommitServer(true);
                    long currentTime = System.currentTimeMillis();
                    data.setUploadTime(new Date(currentTime));
                    // Only the two named columns are written, so other fields of the row stay as
                    // stored.
                    dbUtils.update(data, "isCommitServer", "uploadTime");
                } catch (DbException e) {
                    e.printStackTrace();
                } finally {
                    // The upload-busy flag in SN_MainHandler is cleared after every element,
                    // whether or not the update succeeded.
                    SN_MainHandler.isUploadBusy = false;
                }
            } else {
                //该条记录在数据库中已存在
                BloodSugarRecord record = (BloodSugarRecord) records.get(i);
                try {
                    dbUtils.configAllowTransaction(true);
                    // 更新（服务器确认）uploadTime 和isCommitServer字段
                    long currentTime = System.currentTimeMillis();
                    record.setUploadTime(new Date(currentTime));
                    record.setCommitServer(true);
                    dbUtils.update(record, "isCommitServer", "uploadTime");
                } catch (DbException e) {
                    e.printStackTrace();
                } finally {
                    SN_MainHandler.isUploadBusy = false;
                }
            }
        }
    }

    /**
     * Returns at most the first 100 uncommitted rows in the order findAll gives them, for example
     * 100 out of 250 pending. It returns an empty list when nothing is pending and null when the
     * query throws DbException.
     */
    public static ArrayList<BloodSugarRecord> getPendingRecords() {
        dbUtils.configAllowTransaction(true);
        Selector selector = Selector.from(BloodSugarRecord.class).where("isCommitServer", "!=", true);
        ArrayList<BloodSugarRecord> records = null;

        try {
            List<BloodSugarRecord> dbFindAll = dbUtils.findAll(selector);

            int upLoadCount = dbFindAll.size();
            int upMaxLength = 100;
            if (upLoadCount > upMaxLength) {
                upLoadCount = upMaxLength;
            }
            records = new ArrayList<>();
            for (int i = 0; i < upLoadCount; i++) {
                records.add(dbFindAll.get(i));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Once the table holds more than 10000 rows, deletes every row whose id is below the first
     * row's id plus 9000. For example, with 10001 rows and a first id of 5, ids 5 to 9004 are
     * removed. Below the limit nothing is deleted.
     */
    private static void trimOldRecords() {
        try {
            dbUtils.configAllowTransaction(true);
            long countNumber = dbUtils.count(BloodSugarRecord.class);
            BloodSugarRecord firstRecord = dbUtils.findFirst(BloodSugarRecord.class);
            if (firstRecord != null) {
                int beginDel = firstRecord.getId();
                if (countNumber > 10000) {
                    beginDel += 9000;
                    //删除9000条记录，保留最新的1000条记录
                    dbUtils.delete(BloodSugarRecord.class, WhereBuilder.b("id", "<", beginDel));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the token table exists, then writes the token twice: its access token and session
     * key go to shared preferences, and the whole token goes to the database.
     */
    public static void saveAccessToken(AccessToken token) {
        if (SdkConfig.isEnabled()) {
            dbUtils.configDebug(true);
        } else {
            dbUtils.configDebug(false);
        }

        try {
            dbUtils.createTableIfNotExist(AccessToken.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        try {
            SpUtils.put(SN_MainHandler.getmContext(), "accessToken", token.getAccessToken());
            SpUtils.put(SN_MainHandler.getmContext(), "sessionKey", token.getSessionKey());
            // saveOrUpdate inserts the token or overwrites the stored row with the same key.
            dbUtils.saveOrUpdate(token);//有则更新，无则保存
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true without any lookup for the TRUE_METRIX_AIR protocol or when the session state
     * is 1. Otherwise the first stored token for the current device decides the result, and a
     * missing token or a DbException gives false.
     */
    public static boolean isSessionValid() {

        if (SdkConfig.protocolVersion == ProtocolVersion.TRUE_METRIX_AIR) {
            return true;
        }

        boolean isValid = false;
        dbUtils.configAllowTransaction(true);
        // 会话状态为1时不需要查询已存的AccessToken
        if (SdkConfig.getSessionState() == 1) {
            isValid = true;
        } else {
            try {
                Selector selector = Selector.from(AccessToken.class)
                        .where("macAddress", "=", DeviceState.getDevice().getAddress());
                List<AccessToken> accessTokens = dbUtils.findAll(selector);
                if (accessTokens != null && accessTokens.size() > 0) {
                    AccessToken accessToken = accessTokens.get(0);
                    if (accessToken != null) {
                        // In session state 3 the stored token is accepted whatever its expiry.
                        if (SdkConfig.getSessionState() == 3) {
                            isValid = true;
                        } else {
                            // Expiry is parsed as seconds and compared with the current time in
                            // seconds. An expiry of 1000 is still valid at 1000 s and expired at
                            // 1001 s. A non-numeric expiry throws NumberFormatException, which
                            // this catch does not handle.
                            isValid = Long.valueOf(accessToken.getExpiry()) >= (System.currentTimeMillis() / 1000);
                        }
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }

    /**
     * @return A string array containing the stored access token and session key,
     * or null if no device or no stored token is found.
     */
    public static String[] getStoredTokens() {
        // Returns null when there is no connected device, when its address is empty, or when no
        // token row exists for that address.
        dbUtils.configAllowTransaction(true);
        BluetoothDevice device;
        String[] result = new String[2];
        try {
            device = DeviceState.getDevice();
            if (device == null) {
                return null;
            }

            if (TextUtils.isEmpty(device.getAddress())) {
                return null;
            }

            Selector selector = Selector.from(AccessToken.class)
                    .where("macAddress", "=", device.getAddress());
            List<AccessToken> accessTokens = dbUtils.findAll(selector);
            if (accessTokens == null || accessTokens.size() <= 0 || accessTokens.get(0) == null) {
                return null;
            }
            AccessToken specifiedToken = accessTokens.get(0);

            if (specifiedToken != null) {
                // The values in shared preferences win, and the stored token's fields are passed
                // only as fallback values.
                result[0] = (String) SpUtils.get(SN_MainHandler.getmContext(), "accessToken", specifiedToken.getAccessToken());
                result[1] = (String) SpUtils.get(SN_MainHandler.getmContext(), "sessionKey", specifiedToken.getSessionKey());
                return result;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
