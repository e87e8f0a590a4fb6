// Stand-in for AMap navi SDK: the picture of a crossing ahead (a listener parameter only).
package com.amap.api.navi.model;

public class AMapNaviCross {
}
