// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): DbUtils, a small annotation-driven ORM over
// android.database.sqlite. Columns are the fields marked @Id or @Column; an int/long @Id is an autoincrement key.
package com.lidroid.sn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.sn.db.annotation.Column;
import com.lidroid.sn.db.annotation.Id;
import com.lidroid.sn.db.annotation.NotNull;
import com.lidroid.sn.db.annotation.Table;
import com.lidroid.sn.db.sqlite.Selector;
import com.lidroid.sn.db.sqlite.WhereBuilder;
import com.lidroid.sn.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DbUtils {
    private final SQLiteDatabase db;
    private boolean debug;
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Opens a new instance on every call, while xUtils keeps one cached DbUtils per database name.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(entityType) + "\" (");
        List<Field> fields = columns(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            sql.append(i > 0 ? ", \"" : "\"").append(column(f)).append("\" ").append(sqlType(f.getType()));
            if (f.isAnnotationPresent(Id.class)) {
                sql.append(isAutoId(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            if (f.isAnnotationPresent(NotNull.class)) {
                sql.append(" NOT NULL");
            }
        }
        execute(sql.append(')').toString());
    }

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            begin();
            long rowId = db.insertOrThrow(table(entity.getClass()), null, values(entity, null));
            Field id = idField(entity.getClass());
            // xUtils' save leaves the entity's id as it is, and only its saveBindingId writes the
            // key back; this stub writes the new row id into an int or long @Id.
            if (id != null && isAutoId(id)) {
                id.set(entity, id.getType() == long.class || id.getType() == Long.class ? (Object) rowId : (Object) (int) rowId);
            }
            commit();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /** An entity whose autoincrement id is still 0 is inserted; any other replaces the row with its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        Field id = idField(entity.getClass());
        try {
            if (id == null || (isAutoId(id) && ((Number) id.get(entity)).longValue() == 0)) {
                save(entity);
                return;
            }
            createTableIfNotExist(entity.getClass());
            begin();
            // For a nonzero autoincrement id xUtils runs an UPDATE, which changes nothing when no
            // row has that id; this REPLACE inserts such a row instead.
            db.replaceOrThrow(table(entity.getClass()), null, values(entity, null));
            commit();
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /**
     * There is no table check here, so without the table the update fails with DbException,
     * whereas xUtils returns without doing anything.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Field id = idField(entity.getClass());
        try {
            begin();
            // With no column names the values come out empty, SQLiteDatabase.update rejects them
            // and the error is wrapped in DbException; xUtils then updates every column.
            db.update(table(entity.getClass()), values(entity, Arrays.asList(updateColumnNames)),
                    "\"" + column(id) + "\" = ?", new String[]{String.valueOf(WhereBuilder.toDbValue(id.get(entity)))});
            commit();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, " LIMIT 1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** Null when the table does not exist yet. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    public long count(Class<?> entityType) throws DbException {
        if (!tableExists(entityType)) {
            return 0;
        }
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM \"" + table(entityType) + "\"", null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableExists(entityType)) {
            return;
        }
        try {
            begin();
            db.delete(table(entityType), whereBuilder.toString(), whereBuilder.getArgs());
            commit();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableExists(type)) {
            return null;
        }
        WhereBuilder where = selector.getWhere();
        String sql = "SELECT * FROM \"" + table(type) + "\"" + (where == null ? "" : " WHERE " + where) + limit;
        if (debug) {
            Log.d("DbUtils", sql);
        }
        List<T> result = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, where == null ? null : where.getArgs())) {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(column(f));
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(entity, read(c, i, f.getType()));
                    }
                }
                result.add((T) entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    private boolean tableExists(Class<?> entityType) throws DbException {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(entityType)})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void execute(String sql) throws DbException {
        if (debug) {
            Log.d("DbUtils", sql);
        }
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void begin() {
        if (allowTransaction) {
            db.beginTransaction();
        }
    }

    private void commit() {
        if (allowTransaction) {
            db.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction && db.inTransaction()) {
            db.endTransaction();
        }
    }

    /** The entity's column values; only the named columns when {@code only} is given. */
    private static ContentValues values(Object entity, List<String> only) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            String name = column(f);
            Object v = WhereBuilder.toDbValue(f.get(entity));
            if ((only != null && !only.contains(name)) || (only == null && isAutoId(f) && ((Number) v).longValue() == 0)) {
                continue;
            }
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Number) {
                if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, ((Number) v).longValue());
                }
            } else {
                values.put(name, v.toString());
            }
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        return c.getString(i);
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class) return "TEXT";
        return "INTEGER";
    }

    private static String table(Class<?> entityType) {
        Table t = entityType.getAnnotation(Table.class);
        return t != null ? t.name() : entityType.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> list = new ArrayList<>();
        for (Field f : entityType.getDeclaredFields()) {
            if (f.isAnnotationPresent(Id.class) || f.isAnnotationPresent(Column.class)) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String column(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c != null ? c.column() : f.getName();
    }

    private static Field idField(Class<?> entityType) {
        for (Field f : columns(entityType)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
        }
        return null;
    }

    private static boolean isAutoId(Field f) {
        Class<?> t = f.getType();
        return f.isAnnotationPresent(Id.class) && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }
}
