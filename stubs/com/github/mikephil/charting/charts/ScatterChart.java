// Stand-in for MPAndroidChart: scatter chart (one shape per entry).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;

public class ScatterChart extends Chart {
    /**
     * Only two shapes exist here; MPAndroidChart also offers triangle, cross, X and chevron
     * shapes.
     */
    public enum ScatterShape {SQUARE, CIRCLE}

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas c, DataSet<? extends Entry> data, int index) {
        ScatterDataSet set = (ScatterDataSet) data;
        float half = set.getScatterShapeSize() * density / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getValues().size(); i++) {
            Entry e = set.getValues().get(i);
            float x = transformer.pixelX(e.getX());
            float y = transformer.pixelY(e.getY());
            paint.setColor(set.getColor(i));
            if (set.getScatterShape() == ScatterShape.CIRCLE) {
                c.drawCircle(x, y, half, paint);
            } else {
                c.drawRect(x - half, y - half, x + half, y + half, paint);
            }
            drawValue(c, set, index, e, x, y - half);
        }
    }
}
