// Stand-in for the app's MPAndroidChart addition: line chart with background bands and axis titles (see Chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class XyLineChart extends LineChart {
    public XyLineChart(Context context) {
        super(context);
    }

    public XyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
