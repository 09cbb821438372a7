// Stand-in for MPAndroidChart: the data sets of one chart and their value bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    private final List<DataSet<? extends Entry>> dataSets = new ArrayList<>();

    /**
     * The cast needs a DataSet subclass, so another IBarDataSet or IScatterDataSet implementation
     * throws ClassCastException here, whereas MPAndroidChart accepts any IDataSet.
     */
    protected void addSet(Object set) {
        dataSets.add((DataSet<? extends Entry>) set);
    }

    public List<DataSet<? extends Entry>> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int n = 0;
        for (DataSet<? extends Entry> s : dataSets) {
            n += s.getValues().size();
        }
        return n;
    }

    /** {xMin, xMax, yMin, yMax} over all entries; only call with at least one entry. */
    public float[] getBounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (DataSet<? extends Entry> s : dataSets) {
            for (Entry e : s.getValues()) {
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }

    public void setDrawValues(boolean enabled) {
        for (DataSet<? extends Entry> s : dataSets) {
            s.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (DataSet<? extends Entry> s : dataSets) {
            s.setHighlightEnabled(enabled);
        }
    }

    public void setValueTextSize(float size) {
        for (DataSet<? extends Entry> s : dataSets) {
            s.setValueTextSize(size);
        }
    }
}
