// Stand-in for MPAndroidChart: line chart (each data set as a polyline with optional circles).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas c, DataSet<? extends Entry> data, int index) {
        LineDataSet set = (LineDataSet) data;
        List<Entry> entries = set.getValues();
        paint.setColor(set.getColor(0));
        // Line width is fixed at 2 dp, and circles below at 4 dp with 2 dp holes; MPAndroidChart
        // takes these sizes from the data set.
        paint.setStrokeWidth(2 * density);
        for (int i = 1; i < entries.size(); i++) {
            Entry a = entries.get(i - 1);
            Entry b = entries.get(i);
            c.drawLine(transformer.pixelX(a.getX()), transformer.pixelY(a.getY()),
                    transformer.pixelX(b.getX()), transformer.pixelY(b.getY()), paint);
        }
        for (Entry e : entries) {
            float x = transformer.pixelX(e.getX());
            float y = transformer.pixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                c.drawCircle(x, y, 4 * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    c.drawCircle(x, y, 2 * density, paint);
                }
            }
            drawValue(c, set, index, e, x, y);
        }
    }
}
