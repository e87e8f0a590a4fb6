// Stand-in for MPAndroidChart: a selected value (a callback parameter only).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
