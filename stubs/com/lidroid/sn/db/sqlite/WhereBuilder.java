// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): a WHERE clause whose values are bound parameters.
package com.lidroid.sn.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(toDbValue(value)));
        return this;
    }

    /** Dates are stored as epoch milliseconds and booleans as 1/0, as DbUtils writes them. */
    public static Object toDbValue(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value;
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
