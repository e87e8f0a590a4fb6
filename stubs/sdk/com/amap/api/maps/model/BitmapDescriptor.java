// Stand-in for AMap 3D map SDK: a marker or location icon (a drawable resource or a default marker hue).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resId;
    final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }
}
