// Stand-in for AMap navi SDK (tbt engine): a traffic facility on the route (a listener parameter only).
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
