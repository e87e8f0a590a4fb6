// Stand-in for AMap navi SDK: a lane of the road ahead (a listener parameter only).
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
