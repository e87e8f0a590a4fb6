// Stand-in for MPAndroidChart: the settings shared by the x and y axes.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    private int textColor;
    private int axisLineColor;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }
}
