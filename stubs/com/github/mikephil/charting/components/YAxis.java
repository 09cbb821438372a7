// Stand-in for MPAndroidChart: a vertical axis, with room (in percent of the range) above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}

    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? mAxisMinimum : dataMin;
        float max = customMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0) {
            max += 1;
            min -= 1;
            range = 2;
        }
        mAxisMinimum = customMin ? min : min - range / 100f * spaceBottom;
        mAxisMaximum = customMax ? max : max + range / 100f * spaceTop;
    }
}
