// Stand-in for MPAndroidChart: the horizontal axis (the stand-in draws its labels at the bottom).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {TOP, BOTTOM}

    public void setPosition(XAxisPosition position) { }
}
