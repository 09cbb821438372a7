/*
 * Grid view that keeps GridView's width handling and constructors and changes only how its height
 * is measured.
 */
package com.selbetor.jl.jlyf.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView:高度撑开显示全部行,用于 ScrollView 内。
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound is Integer.MAX_VALUE shifted right by two because MeasureSpec stores the mode
        // in the top two bits and leaves 30 bits for the size; AT_MOST with this bound lets the
        // grid report the full height of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
