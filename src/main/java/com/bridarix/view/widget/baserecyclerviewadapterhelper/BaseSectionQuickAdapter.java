/*
 * Splits a list into header and content rows by each entity's isHeader flag. Headers get type
 * SECTION_HEADER_VIEW, the mSectionHeadResId layout, a full grid row and convertHead. Content rows
 * go through BaseQuickAdapter with mLayoutResId and convert.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper;

import android.view.ViewGroup;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.SectionEntity;

import java.util.List;

/**
 * 分组列表:isHeader 的项用组头布局并由 convertHead 填充,其余项用内容布局。
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Keeps the footer full-row as well; being full-row also keeps headers out of the entry
        // animation.
        return type == SECTION_HEADER_VIEW || super.isFixedViewType(type);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : mLayoutResId);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Footer and content rows fall through to the base class, which separates them again by
        // type.
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
