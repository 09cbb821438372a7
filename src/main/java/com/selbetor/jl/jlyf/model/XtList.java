/*
 * Holds a read-only reading with an id, a float value, a long date, a status and jcsjd, and sorts
 * instances by date.
 */
package com.selbetor.jl.jlyf.model;

import android.support.annotation.NonNull;

public class XtList implements Comparable<XtList> {

    private String id;
    private float data;
    private long date;
    private int status;
    private int jcsjd;

    public String getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public float getData() {
        return data;
    }

    public int getJcsjd() {
        return jcsjd;
    }

    public int getStatus() {
        return status;
    }


    @Override
    public int compareTo(@NonNull XtList o) {
        // Compares the longs directly, so large gaps cannot overflow. The order is ascending:
        // dates 5 and 9 give -1, and equal dates give 0.
        return getDate() > o.getDate() ? 1 : (getDate() == o.getDate() ? 0 : -1);
    }
}
