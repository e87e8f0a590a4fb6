// Stand-in for MPAndroidChart: the type of a line chart's data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
