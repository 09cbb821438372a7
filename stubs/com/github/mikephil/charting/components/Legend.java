// Stand-in for MPAndroidChart: the legend (one coloured square and label per data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    // The stand-in always draws the legend as one row under the chart.
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { }
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { }
    public void setOrientation(LegendOrientation orientation) { }
    public void setDrawInside(boolean drawInside) { }
}
