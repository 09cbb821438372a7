/*
 * Pads the items of a sectioned grid so that, within each section, every column receives the same
 * total horizontal inset. The section around an item is found by scanning adapter view types
 * outward until reaching a header or the end of the list.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseSectionQuickAdapter;

/**
 * 分组网格的等间距:每组内各项宽度相同,项间距为 gap,组内左右、上下留 sectionEdge 的边距;组头不加间距。
 * 参数单位为 dp。
 */
public class GridAverageGapSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final float gapH, gapV, edgeH, edgeV;

    public GridAverageGapSectionItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        gapH = gapHorizontalDp;
        gapV = gapVerticalDp;
        edgeH = sectionEdgeHPaddingDp;
        edgeV = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int pos = parent.getChildAdapterPosition(view);
        // Headers, views with no adapter position (-1) and layouts that are not grids get zero
        // offsets.
        if (adapter == null || pos < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager) || isHead(adapter, pos)) {
            return;
        }
        int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int first = pos;
        while (first > 0 && !isHead(adapter, first - 1)) first--;
        int last = pos;
        while (last + 1 < adapter.getItemCount() && !isHead(adapter, last + 1)) last++;
        int index = pos - first;
        int column = index % span;
        int row = index / span;
        // Converts dp using the system display density, not the density of the view's own
        // resources.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float total = (2 * edgeH + (span - 1) * gapH) * density;
        // Each column's left inset drops by the per-item share minus the gap. For example, span 3,
        // edgeH 10, gapH 8 and density 1 give total 36 and share 12, so the columns get left/right
        // insets of 10/2, 6/6 and 2/10, and each pair of neighbours adds up to the gap of 8.
        float left = edgeH * density + column * (gapH * density - total / span);
        outRect.left = Math.round(left);
        outRect.right = Math.round(total / span - left);
        outRect.top = Math.round((row == 0 ? edgeV : gapV) * density);
        // Only a section's last row gets the bottom edge; earlier rows are spaced by the top gap
        // of the row below.
        outRect.bottom = row == (last - first) / span ? Math.round(edgeV * density) : 0;
    }

    private boolean isHead(RecyclerView.Adapter adapter, int pos) {
        return adapter.getItemViewType(pos) == BaseSectionQuickAdapter.SECTION_HEADER_VIEW;
    }
}
