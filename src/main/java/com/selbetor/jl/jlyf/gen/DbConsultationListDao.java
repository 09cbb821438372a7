/*
 * Stores DbConsultationList objects as rows of one SQLite table by supplying the table-specific
 * pieces that greenDAO's AbstractDao calls. createTable and dropTable manage the table itself. The
 * two bindValues overloads copy an entity's fields into a prepared insert or update statement.
 * readKey and both readEntity forms turn a cursor row back into a key or an entity, and
 * updateKeyAfterInsert copies the new row id onto the entity. Property ordinals, column positions,
 * bind indexes and cursor offsets all have to stay in step across these methods.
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
 * DAO for table "DB_CONSULTATION_LIST"; consultation sessions.
 */
public class DbConsultationListDao extends AbstractDao<DbConsultationList, Long> {

    public static final String TABLENAME = "DB_CONSULTATION_LIST";

    /**
     * Properties of entity DbConsultationList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks _id as the primary key. Each ordinal equals the cursor
         * offset used in readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property User = new Property(2, String.class, "user", false, "USER");
        /**
         * time is typed as primitive long, so its column is created NOT NULL and bindValues always
         * binds it instead of skipping it.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public DbConsultationListDao(DaoConfig config) {
        super(config);
    }

    public DbConsultationListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it does not
        // fail when the table already exists. An existing table is also left exactly as it was.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CONSULTATION_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT ," + // 1: id
                "\"USER\" TEXT ," + // 2: user
                "\"TIME\" INTEGER NOT NULL);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CONSULTATION_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbConsultationList entity) {
        // The statement may be reused from a previous row, and null fields below are skipped
        // rather than bound. Clearing first makes a skipped slot go in as NULL rather than keep
        // the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id is left unbound, so an insert sends NULL and SQLite picks the key.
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
        // Bind indexes are 1-based, so TIME, ordinal 3, binds at 4. It is a primitive and is bound
        // unconditionally.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbConsultationList entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, so any column
        // change has to be made in both.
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
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them. The isNull check keeps SQL NULL as a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbConsultationList readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in the constructor's parameter order, which must match
        // the column order. The nullable columns go through isNull so SQL NULL stays null.
        DbConsultationList entity = new DbConsultationList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbConsultationList entity, int offset) {
        // Overwrites every field of an existing instance from the row, which is what
        // isEntityUpdateable returning true permits.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // TIME is NOT NULL in the table, so it is read without an isNull check.
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbConsultationList entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore the same value as the SQLite rowid. Storing
        // rowId gives the entity its key right after insert.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbConsultationList entity) {
        // A null entity yields a null key here. hasKey below dereferences its argument directly
        // and so needs a non-null entity.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbConsultationList entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that an already loaded instance may be refilled in place
        // through the three-argument readEntity.
        return true;
    }

}
