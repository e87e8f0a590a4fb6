// Stand-in for AMap search SDK: the checked error of a search request.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
