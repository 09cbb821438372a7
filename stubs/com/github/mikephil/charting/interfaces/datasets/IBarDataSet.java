// Stand-in for MPAndroidChart: type of the bar data sets a BarData takes.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
