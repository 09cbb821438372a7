/*
 * Maps DbConsultation objects to rows of DB_CONSULTATION for greenDAO's AbstractDao, which calls
 * these hooks for insert, update, load and key handling. The Properties ordinals, the CREATE TABLE
 * column order, the bind indexes and the cursor offsets all follow one column order, 0 to 12.
 * Adding or moving a field therefore means changing all four together and raising DaoMaster's
 * schema version. The String and Long fields are the nullable columns, and the int and long fields
 * are NOT NULL.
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
 * DAO for table "DB_CONSULTATION"; chat messages of the consultation sessions.
 */
public class DbConsultationDao extends AbstractDao<DbConsultation, Long> {

    public static final String TABLENAME = "DB_CONSULTATION";

    /**
     * Properties of entity DbConsultation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with primary key true makes _id the entity key for greenDAO, and its column
         * name stays lowercase "_id" unlike the rest.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Id is the server's message id, not the key; queries on it go through the ID column.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property User = new Property(2, String.class, "user", false, "USER");
        public final static Property Session_id = new Property(3, String.class, "session_id", false, "SESSION_ID");
        public final static Property Sender = new Property(4, String.class, "sender", false, "SENDER");
        public final static Property Sender_img = new Property(5, String.class, "sender_img", false, "SENDER_IMG");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property StartRecordTime = new Property(9, String.class, "startRecordTime", false, "START_RECORD_TIME");
        public final static Property Record_length = new Property(10, int.class, "record_length", false, "RECORD_LENGTH");
        public final static Property Break_point = new Property(11, int.class, "break_point", false, "BREAK_POINT");
        public final static Property Upload_status = new Property(12, int.class, "upload_status", false, "UPLOAD_STATUS");
    }

    public DbConsultationDao(DaoConfig config) {
        super(config);
    }

    public DbConsultationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table and its rows are kept.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse a row id, even after the newest row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CONSULTATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT ," + // 1: id
                "\"USER\" TEXT ," + // 2: user
                "\"SESSION_ID\" TEXT ," + // 3: session_id
                "\"SENDER\" TEXT ," + // 4: sender
                "\"SENDER_IMG\" TEXT ," + // 5: sender_img
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"CONTENT\" TEXT ," + // 8: content
                "\"START_RECORD_TIME\" TEXT ," + // 9: startRecordTime
                "\"RECORD_LENGTH\" INTEGER NOT NULL ," + // 10: record_length
                "\"BREAK_POINT\" INTEGER NOT NULL ," + // 11: break_point
                "\"UPLOAD_STATUS\" INTEGER NOT NULL);"); // 12: upload_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CONSULTATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbConsultation entity) {
        // Clearing first means a null field is left unbound and reaches SQLite as NULL, instead of
        // keeping a value bound earlier on the same statement.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // Parameter indexes start at 1, so each column's bind index is its ordinal plus one; a
        // null _id is left NULL, so SQLite assigns a new row id on insert.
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

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(4, session_id);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }

        String sender_img = entity.getSender_img();
        if (sender_img != null) {
            stmt.bindString(6, sender_img);
        }
        // Primitive fields are bound every time, matching their NOT NULL columns; for example, a
        // text message with type 1 binds 1 at index 7.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }

        String startRecordTime = entity.getStartRecordTime();
        if (startRecordTime != null) {
            stmt.bindString(10, startRecordTime);
        }
        stmt.bindLong(11, entity.getRecord_length());
        stmt.bindLong(12, entity.getBreak_point());
        stmt.bindLong(13, entity.getUpload_status());
    }

    /**
     * Same bindings as the overload above, but for a raw SQLiteStatement; the two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbConsultation entity) {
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

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(4, session_id);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }

        String sender_img = entity.getSender_img();
        if (sender_img != null) {
            stmt.bindString(6, sender_img);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }

        String startRecordTime = entity.getStartRecordTime();
        if (startRecordTime != null) {
            stmt.bindString(10, startRecordTime);
        }
        stmt.bindLong(11, entity.getRecord_length());
        stmt.bindLong(12, entity.getBreak_point());
        stmt.bindLong(13, entity.getUpload_status());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, 0 for a plain query on
        // this table; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbConsultation readEntity(Cursor cursor, int offset) {
        // isNull keeps a NULL column as Java null, while the int and long columns are NOT NULL and
        // are read directly.
        DbConsultation entity = new DbConsultation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // session_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sender_img
            cursor.getInt(offset + 6), // type
            cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startRecordTime
            cursor.getInt(offset + 10), // record_length
            cursor.getInt(offset + 11), // break_point
            cursor.getInt(offset + 12) // upload_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbConsultation entity, int offset) {
        // Refills an existing object in place, field by field, using the same offsets as the
        // constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSession_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSender_img(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartRecordTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecord_length(cursor.getInt(offset + 10));
        entity.setBreak_point(cursor.getInt(offset + 11));
        entity.setUpload_status(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbConsultation entity, long rowId) {
        // Copies SQLite's new row id into the entity, so a following update or delete on the same
        // object finds its row; for example, an insert given row id 5 leaves _id = 5.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbConsultation entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbConsultation entity) {
        // Expects a non-null entity; a set _id means the object already has a row.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks the entity as mutable, which the in-place readEntity and updateKeyAfterInsert
        // above depend on.
        return true;
    }

}
