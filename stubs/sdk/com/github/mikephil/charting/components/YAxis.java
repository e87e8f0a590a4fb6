// Stand-in for MPAndroidChart: a chart's y axis settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceBottom = 10f;
    private float axisMinValue;
    private int gridColor;
    private boolean enabled = true;

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
