// Stand-in for MPAndroidChart: data of a scatter chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterData extends ChartData {
    public ScatterData(List<IScatterDataSet> sets) {
        for (IScatterDataSet s : sets) {
            addSet(s);
        }
    }
}
