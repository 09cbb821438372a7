// Stand-in for MPAndroidChart: data of a line chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData {
    public LineData(LineDataSet... sets) {
        for (LineDataSet s : sets) {
            addSet(s);
        }
    }
}
