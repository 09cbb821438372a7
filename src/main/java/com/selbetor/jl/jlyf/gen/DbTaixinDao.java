/*
 * Persists DbTaixin records in a single 25-column SQLite table through greenDAO's AbstractDao,
 * which calls the overrides here when saving, loading and refreshing. Ten nullable text columns
 * come first: the key and nine strings. After them come fifteen NOT NULL integer columns backed by
 * Java primitives. On write, bindValues copies fields into a prepared statement, binding a
 * nullable field only when it is non-null and every primitive always. On read, readEntity and
 * readKey pull the same positions back out of a cursor at a caller-given offset.
 * updateKeyAfterInsert stores the assigned row id. A column's ordinal, its cursor offset and its
 * bind index minus one are always the same number, and every method depends on that.
 */
package com.selbetor.jl.jlyf.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_TAIXIN"; one fetal heart / fetal monitor record kept on the phone.
 */
public class DbTaixinDao extends AbstractDao<DbTaixin, Long> {

    public static final String TABLENAME = "DB_TAIXIN";

    /**
     * Properties of entity DbTaixin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0. It is the only Long property, so it is the only numeric field
         * that can be null, before the first insert.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property User = new Property(2, String.class, "user", false, "USER");
        public final static Property Td = new Property(3, String.class, "td", false, "TD");
        public final static Property ReportId = new Property(4, String.class, "reportId", false, "REPORT_ID");
        /**
         * Each String property at ordinals 1 to 9 maps to a plain TEXT column with no NOT NULL, so
         * any of them may be null in Java and NULL in the table.
         */
        public final static Property TxData = new Property(5, String.class, "txData", false, "TX_DATA");
        public final static Property TdData = new Property(6, String.class, "tdData", false, "TD_DATA");
        public final static Property PointDatas = new Property(7, String.class, "pointDatas", false, "POINT_DATAS");
        public final static Property FileName = new Property(8, String.class, "fileName", false, "FILE_NAME");
        public final static Property Txy = new Property(9, String.class, "txy", false, "TXY");
        /**
         * From ordinal 10 through 24 every property is a Java primitive. Their columns are NOT
         * NULL, they are bound without null checks, and they are read without isNull. Example:
         * type has ordinal 10, is bound at index 11 and is read from offset + 10.
         */
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        /**
         * Ordinals 11 to 13 are long and use bindLong and getLong at full width. The remaining
         * primitives are int and are read back with getInt.
         */
        public final static Property Start_time = new Property(11, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(12, long.class, "end_time", false, "END_TIME");
        public final static Property Time = new Property(13, long.class, "time", false, "TIME");
        public final static Property Fhr1 = new Property(14, int.class, "fhr1", false, "FHR1");
        public final static Property Afm = new Property(15, int.class, "afm", false, "AFM");
        public final static Property Toco = new Property(16, int.class, "toco", false, "TOCO");
        /**
         * The Java name and the column name must stay exactly as written here. Queries built from
         * this Property and the SQL in createTable both refer to TREPORT_STATUSYPE.
         */
        public final static Property TreportStatusype = new Property(17, int.class, "treportStatusype", false, "TREPORT_STATUSYPE");
        public final static Property Upload_status = new Property(18, int.class, "upload_status", false, "UPLOAD_STATUS");
        public final static Property Voice_status = new Property(19, int.class, "voice_status", false, "VOICE_STATUS");
        public final static Property Progress = new Property(20, int.class, "progress", false, "PROGRESS");
        public final static Property Count = new Property(21, int.class, "count", false, "COUNT");
        public final static Property Download_status = new Property(22, int.class, "download_status", false, "DOWNLOAD_STATUS");
        public final static Property ConnerType = new Property(23, int.class, "connerType", false, "CONNER_TYPE");
        /**
         * Last ordinal, 24. The table therefore has 25 columns, and bindValues uses indexes 1
         * through 25.
         */
        public final static Property ReportStatus = new Property(24, int.class, "reportStatus", false, "REPORT_STATUS");
    }

    public DbTaixinDao(DaoConfig config) {
        super(config);
    }

    public DbTaixinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS skips creation entirely when a DB_TAIXIN table is already present. A table
        // created with an older column list keeps that list, and a column added below would not
        // appear in it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here has to match the Properties ordinals, the bindValues indexes and
        // the readEntity offsets. A new column belongs at the end with the next ordinal in all of
        // those places.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TAIXIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT ," + // 1: id
                "\"USER\" TEXT ," + // 2: user
                "\"TD\" TEXT ," + // 3: td
                "\"REPORT_ID\" TEXT ," + // 4: reportId
                "\"TX_DATA\" TEXT ," + // 5: txData
                "\"TD_DATA\" TEXT ," + // 6: tdData
                "\"POINT_DATAS\" TEXT ," + // 7: pointDatas
                "\"FILE_NAME\" TEXT ," + // 8: fileName
                "\"TXY\" TEXT ," + // 9: txy
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"START_TIME\" INTEGER NOT NULL ," + // 11: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 12: end_time
                "\"TIME\" INTEGER NOT NULL ," + // 13: time
                "\"FHR1\" INTEGER NOT NULL ," + // 14: fhr1
                "\"AFM\" INTEGER NOT NULL ," + // 15: afm
                "\"TOCO\" INTEGER NOT NULL ," + // 16: toco
                "\"TREPORT_STATUSYPE\" INTEGER NOT NULL ," + // 17: treportStatusype
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 18: upload_status
                "\"VOICE_STATUS\" INTEGER NOT NULL ," + // 19: voice_status
                "\"PROGRESS\" INTEGER NOT NULL ," + // 20: progress
                "\"COUNT\" INTEGER NOT NULL ," + // 21: count
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 22: download_status
                "\"CONNER_TYPE\" INTEGER NOT NULL ," + // 23: connerType
                "\"REPORT_STATUS\" INTEGER NOT NULL);"); // 24: reportStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TAIXIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTaixin entity) {
        // Clearing is needed because the statement may be reused and null strings below are
        // skipped. Without it, a skipped slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // Leaving _id unbound for a new entity inserts NULL, so SQLite generates the key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        // Each of the nine string fields from here on is bound only when non-null, at its ordinal
        // plus one. id, ordinal 1, goes to index 2, and txy, ordinal 9, goes to index 10.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, user);
        }

        String td = entity.getTd();
        if (td != null) {
            stmt.bindString(4, td);
        }

        String reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindString(5, reportId);
        }

        String txData = entity.getTxData();
        if (txData != null) {
            stmt.bindString(6, txData);
        }

        String tdData = entity.getTdData();
        if (tdData != null) {
            stmt.bindString(7, tdData);
        }

        String pointDatas = entity.getPointDatas();
        if (pointDatas != null) {
            stmt.bindString(8, pointDatas);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }

        String txy = entity.getTxy();
        if (txy != null) {
            stmt.bindString(10, txy);
        }
        // The primitive fields from here are bound unconditionally, matching their NOT NULL
        // columns. int getters widen to long for bindLong, so an int value such as count is stored
        // unchanged.
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStart_time());
        stmt.bindLong(13, entity.getEnd_time());
        stmt.bindLong(14, entity.getTime());
        stmt.bindLong(15, entity.getFhr1());
        stmt.bindLong(16, entity.getAfm());
        stmt.bindLong(17, entity.getToco());
        stmt.bindLong(18, entity.getTreportStatusype());
        stmt.bindLong(19, entity.getUpload_status());
        stmt.bindLong(20, entity.getVoice_status());
        stmt.bindLong(21, entity.getProgress());
        stmt.bindLong(22, entity.getCount());
        stmt.bindLong(23, entity.getDownload_status());
        stmt.bindLong(24, entity.getConnerType());
        // reportStatus, ordinal 24, takes the final index, 25. Skipping or reordering any bind
        // shifts every later value into the wrong column.
        stmt.bindLong(25, entity.getReportStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTaixin entity) {
        // Same bindings for the platform SQLiteStatement type. Both overloads must be changed
        // together whenever a column is added, removed or moved.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, user);
        }

        String td = entity.getTd();
        if (td != null) {
            stmt.bindString(4, td);
        }

        String reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindString(5, reportId);
        }

        String txData = entity.getTxData();
        if (txData != null) {
            stmt.bindString(6, txData);
        }

        String tdData = entity.getTdData();
        if (tdData != null) {
            stmt.bindString(7, tdData);
        }

        String pointDatas = entity.getPointDatas();
        if (pointDatas != null) {
            stmt.bindString(8, pointDatas);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }

        String txy = entity.getTxy();
        if (txy != null) {
            stmt.bindString(10, txy);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStart_time());
        stmt.bindLong(13, entity.getEnd_time());
        stmt.bindLong(14, entity.getTime());
        stmt.bindLong(15, entity.getFhr1());
        stmt.bindLong(16, entity.getAfm());
        stmt.bindLong(17, entity.getToco());
        stmt.bindLong(18, entity.getTreportStatusype());
        stmt.bindLong(19, entity.getUpload_status());
        stmt.bindLong(20, entity.getVoice_status());
        stmt.bindLong(21, entity.getProgress());
        stmt.bindLong(22, entity.getCount());
        stmt.bindLong(23, entity.getDownload_status());
        stmt.bindLong(24, entity.getConnerType());
        stmt.bindLong(25, entity.getReportStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the first column of this entity's block, offset + 0, is read, so a caller can fetch
        // a key without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbTaixin readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally and must follow the constructor's parameter order.
        // Nullable text columns go through isNull so SQL NULL stays null. The NOT NULL integer
        // columns use getInt, or getLong for the three long fields, with no null check.
        DbTaixin entity = new DbTaixin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // td
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reportId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // txData
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tdData
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pointDatas
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // txy
            cursor.getInt(offset + 10), // type
            cursor.getLong(offset + 11), // start_time
            cursor.getLong(offset + 12), // end_time
            cursor.getLong(offset + 13), // time
            cursor.getInt(offset + 14), // fhr1
            cursor.getInt(offset + 15), // afm
            cursor.getInt(offset + 16), // toco
            cursor.getInt(offset + 17), // treportStatusype
            cursor.getInt(offset + 18), // upload_status
            cursor.getInt(offset + 19), // voice_status
            cursor.getInt(offset + 20), // progress
            cursor.getInt(offset + 21), // count
            cursor.getInt(offset + 22), // download_status
            cursor.getInt(offset + 23), // connerType
            cursor.getInt(offset + 24) // reportStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbTaixin entity, int offset) {
        // Refills an already loaded instance field by field from the same offsets. The base class
        // allows this only because isEntityUpdateable returns true.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReportId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTxData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTdData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPointDatas(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTxy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Primitive columns are NOT NULL, so from here they are read directly. A wrong getter
        // type, such as getInt on a long time column, would truncate the value.
        entity.setType(cursor.getInt(offset + 10));
        entity.setStart_time(cursor.getLong(offset + 11));
        entity.setEnd_time(cursor.getLong(offset + 12));
        entity.setTime(cursor.getLong(offset + 13));
        entity.setFhr1(cursor.getInt(offset + 14));
        entity.setAfm(cursor.getInt(offset + 15));
        entity.setToco(cursor.getInt(offset + 16));
        entity.setTreportStatusype(cursor.getInt(offset + 17));
        entity.setUpload_status(cursor.getInt(offset + 18));
        entity.setVoice_status(cursor.getInt(offset + 19));
        entity.setProgress(cursor.getInt(offset + 20));
        entity.setCount(cursor.getInt(offset + 21));
        entity.setDownload_status(cursor.getInt(offset + 22));
        entity.setConnerType(cursor.getInt(offset + 23));
        entity.setReportStatus(cursor.getInt(offset + 24));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbTaixin entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore equals the SQLite rowid. Setting it gives
        // the entity its key immediately after insert.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbTaixin entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbTaixin entity) {
        // An entity whose _id is still null has no key. The argument itself must be non-null,
        // because it is dereferenced directly.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits the in-place readEntity overload to be used on existing
        // instances.
        return true;
    }

}
