/*
 * A generic RecyclerView adapter over the list mData, whose rows are filled by the subclass's
 * convert. View types, layouts and full-row types come from overridable hooks (getDefItemViewType,
 * onCreateDefViewHolder, isFixedViewType) that the section and multi-type adapters replace. With a
 * load-more listener set and data present, one footer row of type LOADING_VIEW follows the data.
 * Binding that footer in its default state requests the next page, and the caller reports the
 * result with loadMoreComplete, loadMoreFail or loadMoreEnd. Item and child clicks report layout
 * positions, and rows can fade in as they attach.
 */
package com.bridarix.view.widget.baserecyclerviewadapterhelper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器:一种布局(子类可扩展为多种),convert 填充每项;
 * 提供点击/子 View 点击回调、列表项进入动画和"加载更多"底部项。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * getItemViewType returns this for every position at or past mData.size(), so item types must
     * not use this value.
     */
    public static final int LOADING_VIEW = 0x00000222;
    /**
     * DEFAULT means the next footer bind starts a load, LOADING means a request is out, FAIL waits
     * for a tap to retry, and END shows the no-more text.
     */
    private static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;

    /**
     * Set from the parent in onCreateViewHolder, so both are null until the first holder is
     * created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    /**
     * Cleared by loadMoreEnd; only setNewData and setOnLoadMoreListener set it back to true.
     */
    private boolean mNextLoadEnable = true;
    private boolean mLoadEndGone;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    private boolean mOpenAnimation;
    private boolean mFirstOnly = true;
    /**
     * Highest layout position already animated; in first-only mode only rows beyond it fade in, so
     * scrolling back up does not replay the animation.
     */
    private int mLastPosition = -1;
    /**
     * Fades each row from alpha 0 to 1.
     */
    private final BaseAnimation mAnimation = new BaseAnimation() {
        @Override
        public Animator[] getAnimators(View view) {
            return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
        }
    };

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * A null list is replaced by a new empty list, so mData is never null.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    /**
     * Layout id 0 suits subclasses that pick layouts per view type in onCreateDefViewHolder.
     */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Returns null instead of throwing for positions outside the data, such as the footer's
     * position.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replacing the list also resets load-more to its default state and clears the animation mark,
     * so the new list can load further pages and animate again from the top.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The reported count includes a footer that appears because of the add. Adding 10 items to an
     * empty list with load-more on goes from 0 to 11 rows, so 11 rows are reported inserted at 0.
     */
    public void addData(List<T> newData) {
        int start = mData.size();
        int oldLoadMoreCount = getLoadMoreViewCount();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size() + getLoadMoreViewCount() - oldLoadMoreCount);
    }

    /** 刷新某一项(位置为数据中的位置) */
    public void refreshNotifyItemChanged(int position) {
        // The position passes straight through, because the footer comes after the data and never
        // shifts data positions.
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** 列表项进入时淡入 */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    /** true: 每项只在第一次出现时有动画 */
    public void isFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    // ---------------- 加载更多 ----------------

    /** 列表滑到底部(底部项显示)时回调 listener 加载下一页 */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The footer appears only after this call; the RecyclerView is kept for posting load
        // requests.
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
    }

    /**
     * Refreshes the whole list only when the change adds or removes the footer.
     */
    public void setEnableLoadMore(boolean enable) {
        int old = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        if (old != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    /** 本页加载完成,还有下一页 */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /** 加载失败,点击底部项重试 */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    /** 没有更多数据;gone 为 true 时不显示底部项 */
    public void loadMoreEnd(boolean gone) {
        // If the footer disappears (gone true), the whole list is refreshed; if it stays, only the
        // footer row at mData.size() is rebound to show the end text.
        int old = getLoadMoreViewCount();
        mNextLoadEnable = false;
        mLoadEndGone = gone;
        mLoadMoreStatus = STATUS_END;
        if (old != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        } else if (old == 1) {
            notifyItemChanged(mData.size());
        }
    }

    /**
     * The status is stored either way. The footer row is rebound only when it exists, since
     * otherwise mData.size() is not a valid row.
     */
    private void setLoadMoreStatus(int status) {
        if (getLoadMoreViewCount() == 0) {
            mLoadMoreStatus = status;
            return;
        }
        mLoadMoreStatus = status;
        notifyItemChanged(mData.size());
    }

    /**
     * The footer count is 0 with no listener, with load-more disabled, with empty data, or after
     * loadMoreEnd(true); otherwise it is 1, including after loadMoreEnd(false).
     */
    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) return 0;
        return !mNextLoadEnable && mLoadEndGone ? 0 : 1;
    }

    // ---------------- RecyclerView.Adapter ----------------

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from mData.size() on is the footer.
        return position >= mData.size() ? LOADING_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** 占满一行(网格布局时)的类型 */
    protected boolean isFixedViewType(int type) {
        // Full-row types span all grid columns through the lookup set in onAttachedToRecyclerView,
        // and they skip the entry animation.
        return type == LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and inflater are taken from the parent each time, so rows inflate with the
        // RecyclerView's context.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW) {
            return createLoadMoreHolder(parent);
        }
        // Only normal rows get the adapter reference and the item click; the footer's click is set
        // in createLoadMoreHolder.
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a recycled holder reports its current
                // row; NO_POSITION, as for a row being removed, is ignored.
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    /**
     * The cast to K is unchecked and holds only for BaseViewHolder itself unless a subclass
     * overrides this.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return (K) new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMore(holder);
        } else {
            // The footer type is handled above, so position is below mData.size() here and getItem
            // returns real data.
            convert(holder, getItem(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Full-row rows, such as the footer and section headers, never animate.
        if (!mOpenAnimation || isFixedViewType(holder.getItemViewType())) return;
        if (!mFirstOnly || position > mLastPosition) {
            for (Animator anim : mAnimation.getAnimators(holder.itemView)) {
                anim.setDuration(300).start();
            }
            // The mark jumps to the attached position: after row 8 animates, rows 5 to 8 attaching
            // later stay still in first-only mode.
            mLastPosition = position;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Takes effect only if the layout manager is set before the adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A full row takes every span; with 3 columns the footer fills a row of width
                    // 3.
                    return isFixedViewType(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private K createLoadMoreHolder(ViewGroup parent) {
        TextView tv = new TextView(mContext);
        // 12dp converted to pixels; at density 3 this gives 36px.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only after a failure: the status returns to DEFAULT and the row is
                // rebound, and bindLoadMore turns that into a new request.
                if (mLoadMoreStatus == STATUS_FAIL) {
                    setLoadMoreStatus(STATUS_DEFAULT);
                }
            }
        });
        return (K) new BaseViewHolder(tv);
    }

    private void bindLoadMore(K holder) {
        // The status switches to LOADING before the listener runs, so rebinding the footer does
        // not request again until loadMoreComplete or a retry.
        if (mLoadMoreStatus == STATUS_DEFAULT && mNextLoadEnable) {
            mLoadMoreStatus = STATUS_LOADING;
            Runnable load = new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            };
            // Posting runs the listener after the current layout pass, so it can change the data
            // without changing the adapter in the middle of a bind.
            if (mRecyclerView != null) mRecyclerView.post(load);
            else holder.itemView.post(load);
        }
        // DEFAULT and LOADING both show the loading text.
        String text = mLoadMoreStatus == STATUS_FAIL ? "加载失败，点击重试"
                : mLoadMoreStatus == STATUS_END ? "没有更多数据" : "正在加载...";
        ((TextView) holder.itemView).setText(text);
    }
}
