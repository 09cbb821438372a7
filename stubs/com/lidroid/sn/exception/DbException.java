// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the exception of its SQLite ORM.
package com.lidroid.sn.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
