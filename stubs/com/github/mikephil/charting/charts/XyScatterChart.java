// Stand-in for the app's MPAndroidChart addition: scatter chart with background areas and axis titles (see Chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class XyScatterChart extends ScatterChart {
    public XyScatterChart(Context context) {
        super(context);
    }

    public XyScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
