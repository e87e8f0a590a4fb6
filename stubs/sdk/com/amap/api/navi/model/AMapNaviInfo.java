// Stand-in for AMap navi SDK: guidance state along the route (a listener parameter only).
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
