/*
 * Wraps a row view and caches findViewById results by id, so repeated binds of a recycled row look
 * each child up once. The setters return this for chaining. addOnClickListener routes child clicks
 * to the owning adapter's OnItemChildClickListener, using the adapter reference that
 * BaseQuickAdapter sets on normal rows when it creates them.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的 ViewHolder:按 id 缓存子 View,并提供常用的设置方法。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Null for footer holders, whose child clicks are then ignored.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast to T is unchecked, so asking for the wrong type throws ClassCastException where the
     * result is assigned. An id missing from the row caches null, so it is looked up again on the
     * next call and the setters throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    /** false 时隐藏(GONE) */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A view that is not Checkable is left unchanged.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    /** 子 View 的点击交给适配器的 OnItemChildClickListener */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(int viewId) {
        // Each call replaces the view's click listener. The adapter's listener and the position
        // are read at click time, so a later listener change or a recycled row still reports the
        // current values.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQuickAdapter.OnItemChildClickListener l = adapter == null ? null : adapter.getOnItemChildClickListener();
                // Uses the layout position, the same as item clicks in BaseQuickAdapter.
                int position = getLayoutPosition();
                if (l != null && position != RecyclerView.NO_POSITION) {
                    l.onItemChildClick(adapter, v, position);
                }
            }
        });
        return this;
    }
}
