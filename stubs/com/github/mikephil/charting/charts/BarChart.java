// Stand-in for MPAndroidChart: bar chart (one bar per entry, from 0 or the axis minimum up to the value).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, so no shadow is ever drawn; MPAndroidChart, when this is enabled, paints a grey
     * full-height bar behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) { }

    @Override
    protected float getXPadding() {
        return ((BarData) mData).getBarWidth() / 2;
    }

    @Override
    protected void drawDataSet(Canvas c, DataSet<? extends Entry> set, int index) {
        float half = getXPadding();
        float base = transformer.pixelY(Math.max(0, getAxisLeft().mAxisMinimum));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getValues().size(); i++) {
            Entry e = set.getValues().get(i);
            float top = transformer.pixelY(e.getY());
            paint.setColor(set.getColor(i));
            c.drawRect(transformer.pixelX(e.getX() - half), Math.min(top, base),
                    transformer.pixelX(e.getX() + half), Math.max(top, base), paint);
            drawValue(c, set, index, e, transformer.pixelX(e.getX()), Math.min(top, base));
        }
    }
}
