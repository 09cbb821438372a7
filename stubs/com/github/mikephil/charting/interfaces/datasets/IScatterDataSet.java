// Stand-in for MPAndroidChart: type of the scatter data sets a ScatterData takes.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet {
}
