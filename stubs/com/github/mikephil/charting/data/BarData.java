// Stand-in for MPAndroidChart: data of a bar chart, with the bar width in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> sets) {
        for (IBarDataSet s : sets) {
            addSet(s);
        }
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
