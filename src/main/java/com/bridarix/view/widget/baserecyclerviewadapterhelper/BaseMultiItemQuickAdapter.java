/*
 * Extends BaseQuickAdapter to choose a layout per item. getDefItemViewType returns the item's
 * getItemType, and onCreateDefViewHolder inflates the layout a subclass registered for that type
 * with addItemType. expand and collapse edit mData in place: they splice an IExpandable item's
 * sub-items in after it or remove them, with any expanded descendants. Each sends the matching
 * RecyclerView range notification.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.IExpandable;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局列表:每项的 getItemType 选择 addItemType 登记的布局;可展开项(IExpandable)可 expand/collapse。
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * Register every type before holders are created; for an unregistered type layouts.get returns
     * 0 as the layout id.
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    /** 展开 position 处的项,其子项插到它后面;返回插入的项数 */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        // A position out of range (getItem gives null), a non-expandable item or an item already
        // expanded returns 0 and changes nothing.
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) return 0;
        IExpandable<T> expandable = (IExpandable<T>) item;
        expandable.setExpanded(true);
        List<T> subs = expandable.getSubItems();
        int count = subs == null ? 0 : subs.size();
        if (count > 0) {
            // Sub-items land directly after the parent: expanding position 3 with 2 sub-items puts
            // them at 4 and 5 and shifts every later item down by 2.
            mData.addAll(position + 1, subs);
            notifyItemRangeInserted(position + 1, count);
        }
        // Rebinds the parent row so it can show its new expanded state.
        notifyItemChanged(position);
        return count;
    }

    /** 收起 position 处的项,移除其后的子项;返回移除的项数 */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) return 0;
        IExpandable<T> expandable = (IExpandable<T>) item;
        expandable.setExpanded(false);
        List<T> subs = expandable.getSubItems();
        int count = removeSubs(position, subs);
        if (count > 0) notifyItemRangeRemoved(position + 1, count);
        notifyItemChanged(position);
        return count;
    }

    /** 移除 position 之后属于 subs 的项及其已展开的下级项;返回移除的项数 */
    @SuppressWarnings("unchecked")
    private int removeSubs(int position, List<T> subs) {
        int count = 0;
        // Removes only the run of items right after position that are contained in subs; the first
        // item not in subs ends the loop. Each removal shifts the next item into position + 1, so
        // the index never moves.
        while (subs != null && position + 1 < mData.size() && subs.contains(mData.get(position + 1))) {
            T sub = mData.remove(position + 1);
            count++;
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                ((IExpandable) sub).setExpanded(false);
                // An expanded sub-item's own children now sit at the same index, so the recursion
                // collapses them from there. For example, subs A (expanded, 2 children) and B give
                // 1 + 2 + 1 = 4 removed.
                count += removeSubs(position, ((IExpandable<T>) sub).getSubItems());
            }
        }
        return count;
    }
}
