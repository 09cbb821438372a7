/*
 * Expandable group header for doctor rows: it holds DoctorItem children through
 * AbstractExpandableItem, labelled by title.
 */
package com.selbetor.jl.jlyf.model;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.AbstractExpandableItem;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.MultiItemEntity;

public class Level0DoctorItem extends AbstractExpandableItem<DoctorItem> implements MultiItemEntity {
    public String title;

    /**
     * Type 0 and level 0 mark this as the top row, apart from DoctorItem's type 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
