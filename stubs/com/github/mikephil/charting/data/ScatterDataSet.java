// Stand-in for MPAndroidChart: a scatter series drawn with one shape per point.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.SQUARE;
    private float shapeSize = 15f;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    /** Size of the shape in dp. */
    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }
}
