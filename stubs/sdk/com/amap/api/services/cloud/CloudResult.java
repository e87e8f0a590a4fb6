// Stand-in for AMap cloud search: the items found for a query.
package com.amap.api.services.cloud;

import java.util.ArrayList;

public class CloudResult {
    private final CloudSearch.Query query;
    private final ArrayList<CloudItem> clouds;

    CloudResult(CloudSearch.Query query, ArrayList<CloudItem> clouds) {
        this.query = query;
        this.clouds = clouds;
    }

    public CloudSearch.Query getQuery() {
        return query;
    }

    public ArrayList<CloudItem> getClouds() {
        return clouds;
    }
}
