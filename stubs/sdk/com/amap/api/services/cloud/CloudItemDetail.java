// Stand-in for AMap cloud search: the result of an item detail search (a listener parameter only).
package com.amap.api.services.cloud;

public class CloudItemDetail {
}
