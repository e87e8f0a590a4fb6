// Stand-in for AMap 3D map SDK: builds icons.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_YELLOW = 60.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_BLUE = 240.0f;

    /**
     * Keeps just the id and loads no bitmap, unlike the SDK.
     */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, -1);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
