// Stand-in for MPAndroidChart: number formatting for labels.
package com.github.mikephil.charting.utils;

import java.util.Locale;

public class Utils {
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.US, separateThousands ? "%,." + digitCount + "f" : "%." + digitCount + "f", number);
    }
}
