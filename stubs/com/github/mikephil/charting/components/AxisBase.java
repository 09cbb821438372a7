// Stand-in for MPAndroidChart: range, ticks, labels and line style of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean centerAxisLabels;
    private IAxisValueFormatter valueFormatter;
    protected boolean customMin, customMax;
    protected float spaceMax;
    public float mAxisMinimum, mAxisMaximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Line width in dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    /** force: exactly count labels from minimum to maximum; otherwise about count at round steps. */
    public void setLabelCount(int count, boolean force) {
        // MPAndroidChart clamps count to 2..25 in setLabelCount, but this stub stores it unchanged
        // and clamps only on the unforced path of computeTicks, so a forced count of 1 gives a
        // single tick at min.
        labelCount = count;
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /** Room added above the data maximum when no maximum is set. */
    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("#.##").format(value);
    }

    /** Sets mAxisMinimum/mAxisMaximum from the data range where the caller set none. */
    public void calculate(float dataMin, float dataMax) {
        // MPAndroidChart also subtracts a settable space below an unset minimum; this stub has no
        // such space, so an unset minimum is dataMin itself, apart from the zero-range widening.
        float min = customMin ? mAxisMinimum : dataMin;
        float max = customMax ? mAxisMaximum : dataMax + spaceMax;
        if (max - min == 0) {
            max += 1;
            min -= 1;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** Tick values between min and max (the visible range). */
    public float[] computeTicks(float min, float max) {
        if (forceLabels) {
            int n = Math.max(labelCount, 1);
            float[] ticks = new float[n];
            for (int i = 0; i < n; i++) {
                ticks[i] = n == 1 ? min : min + (max - min) * i / (n - 1);
            }
            return ticks;
        }
        double raw = (max - min) / Math.max(2, Math.min(25, labelCount));
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * mag;
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        double first = (centerAxisLabels ? Math.floor(min / step) : Math.ceil(min / step)) * step;
        int n = (int) Math.floor((max - first) / step + 1e-4) + 1;
        float[] ticks = new float[Math.max(n, 0)];
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = (float) (first + i * step);
        }
        return ticks;
    }
}
