package com.bridarix.view.widget.baserecyclerviewadapterhelper.entity;

/**
 * 多种 item 类型链接的数据
 * 设置 multi-item 布局 type
 */
public interface MultiItemEntity {
    int getItemType();
}
