/*
 * One row of a sectioned list: the first constructor sets the header flag and title, and the
 * second wraps content t as a non-header.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper.entity;

/**
 * 分组列表的一项:组头(isHeader, header)或内容(t)。
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
