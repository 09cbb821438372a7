/*
 * Contract for an item with a level, child list and settable expanded flag.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper.entity;

import java.util.List;

/**
 * 可展开条目
 */
public interface IExpandable<T> {
    //展开级别
    int getLevel();

    //获取子项
    List<T> getSubItems();

    void setExpanded(boolean expanded);

    boolean isExpanded();
}
