// Stand-in for AMap navi SDK: a position on the route (a listener parameter only).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
