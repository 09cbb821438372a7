/*
 * Holds an item's expanded flag and its sub-items for BaseMultiItemQuickAdapter, whose expand and
 * collapse read getSubItems and flip setExpanded.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开项的基类:保存展开状态和子项。
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    /**
     * The list is created on the first add, so getSubItems returns null until then.
     */
    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
