// Stand-in for AMap cloud search: one item of a cloud table.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

import java.util.Map;

/**
 * Has no getID, getCustomfield or getDistance, unlike the SDK class.
 */
public class CloudItem {
    final String id;
    private final String title;
    private final LatLonPoint point;
    final Map<String, String> customfield;
    float distance;

    CloudItem(String id, String title, LatLonPoint point, Map<String, String> customfield) {
        this.id = id;
        this.title = title;
        this.point = point;
        this.customfield = customfield;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
