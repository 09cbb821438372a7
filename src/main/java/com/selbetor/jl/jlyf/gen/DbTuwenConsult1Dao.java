/*
 * Stores DbTuwenConsult1 objects in the DB_TUWEN_CONSULT1 table by supplying the table-specific
 * pieces that greenDAO's AbstractDao calls. The schema is the same as DB_TUWEN_CONSULT's but lives
 * in a separate table. Two NOT NULL integers, time and pos, sit between nullable text columns.
 * bindValues writes an entity into a prepared statement by 1-based index, skipping null strings
 * and the null key. readEntity and readKey read the same positions from a cursor starting at a
 * caller-given offset. updateKeyAfterInsert records the key SQLite assigned.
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
 * DAO for table "DB_TUWEN_CONSULT1"; failed first/last chunks of chat file uploads.
 */
public class DbTuwenConsult1Dao extends AbstractDao<DbTuwenConsult1, Long> {

    public static final String TABLENAME = "DB_TUWEN_CONSULT1";

    /**
     * Properties of entity DbTuwenConsult1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Every ordinal equals the readEntity cursor offset and is
         * one below the bindValues index.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        /**
         * time and pos are primitives, so their columns are NOT NULL and they are always bound and
         * read without null checks.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Pos = new Property(3, int.class, "pos", false, "POS");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
    }

    public DbTuwenConsult1Dao(DaoConfig config) {
        super(config);
    }

    public DbTuwenConsult1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op on an existing table, including one whose columns
        // differ from this list.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TUWEN_CONSULT1\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USER\" TEXT ," + // 1: user
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"POS\" INTEGER NOT NULL ," + // 3: pos
                "\"CONTENT\" TEXT ," + // 4: content
                "\"FILE_NAME\" TEXT);"); // 5: fileName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TUWEN_CONSULT1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTuwenConsult1 entity) {
        // Null string fields below are skipped, not bound. Clearing first ensures a reused
        // statement sends NULL for them rather than an earlier row's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // An unsaved entity has a null _id and is left unbound, so SQLite generates the key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        // time (ordinal 2) and pos (ordinal 3) go to indexes 3 and 4 unconditionally. pos is an
        // int widened to long.
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getPos());

        // content, ordinal 4, binds at 5, and fileName, ordinal 5, binds at 6. Both are bound only
        // when non-null.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTuwenConsult1 entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getPos());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at the start of this entity's block of columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbTuwenConsult1 readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position: nullable columns through isNull so NULL stays
        // null, and time and pos read directly because their columns are NOT NULL.
        DbTuwenConsult1 entity = new DbTuwenConsult1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user
            cursor.getLong(offset + 2), // time
            cursor.getInt(offset + 3), // pos
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // fileName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbTuwenConsult1 entity, int offset) {
        // Refills an existing instance in place, permitted because isEntityUpdateable returns
        // true.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull here, because time and pos can never be NULL in the table.
        entity.setTime(cursor.getLong(offset + 2));
        entity.setPos(cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbTuwenConsult1 entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and equals the rowid, so the entity now carries the key
        // SQLite assigned.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbTuwenConsult1 entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbTuwenConsult1 entity) {
        // Dereferences the entity, so it needs a non-null argument. An entity counts as keyed once
        // _id is set.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
