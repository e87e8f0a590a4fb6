// Stand-in for MPAndroidChart: a chart's x axis settings.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only BOTTOM; MPAndroidChart also has TOP and others.
     */
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position;
    private int spaceBetweenLabels;
    private boolean drawGridLines = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
        spaceBetweenLabels = spaceCharacters;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
