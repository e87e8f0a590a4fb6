// Stand-in for AMap cloud search: searches a cloud table's items around a point, over HTTP.
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * Protocol (answered by the stand-in campus server):
 *   GET {base}/local?tableid=<Query table id>&keywords=<Query filter, URL-encoded>
 *   base is System property "amap.cloud.url" (default http://127.0.0.1/amap/cloud).
 *   Answer 200 with a JSON array of the table's items:
 *     [{"id":"1","title":"Library","address":"...","lat":30.27,"lng":120.15,"customfield":{"k":"v"}}, ...]
 * The client keeps the items within the SearchBound's radius (metres) of its centre, sorts them by the
 * Sortingrules field ("_distance", "_id" or a customfield name; numbers compare as numbers) and hands the
 * first pageSize to onCloudSearched on the main thread with rCode 0; a failed request gives rCode 1 and no result.
 */
public class CloudSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    public void searchCloudAsyn(final Query query) {
        new Thread(() -> {
            CloudResult result = null;
            int rCode = 0;
            try {
                result = new CloudResult(query, search(query));
            } catch (Exception e) {
                rCode = 1;
            }
            final CloudResult r = result;
            final int code = rCode;
            handler.post(() -> {
                if (listener != null) {
                    listener.onCloudSearched(r, code);
                }
            });
        }).start();
    }

    private static ArrayList<CloudItem> search(Query query) throws Exception {
        String base = System.getProperty("amap.cloud.url", "http://127.0.0.1/amap/cloud");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/local?tableid=" + URLEncoder.encode(query.tableId, "UTF-8")
                + "&keywords=" + URLEncoder.encode(query.filter, "UTF-8")).openConnection();
        JSONArray items;
        try (InputStream in = conn.getInputStream()) {
            items = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
        } finally {
            conn.disconnect();
        }
        LatLonPoint c = query.bound.center;
        ArrayList<CloudItem> found = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            Map<String, String> custom = new HashMap<>();
            JSONObject fields = o.optJSONObject("customfield");
            if (fields != null) {
                for (Iterator<String> k = fields.keys(); k.hasNext(); ) {
                    String key = k.next();
                    custom.put(key, fields.optString(key));
                }
            }
            LatLonPoint p = new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"));
            CloudItem item = new CloudItem(o.optString("id"), o.optString("title"), p, custom);
            item.distance = AMapUtils.calculateLineDistance(new LatLng(c.getLatitude(), c.getLongitude()),
                    new LatLng(p.getLatitude(), p.getLongitude()));
            if (item.distance <= query.bound.radius) {
                found.add(item);
            }
        }
        if (query.sortingrules != null) {
            final Sortingrules s = query.sortingrules;
            found.sort((a, b) -> (s.ascend ? 1 : -1) * compare(key(a, s.field), key(b, s.field)));
        }
        // Only the first page is returned because there is no page number here, whereas AMap's
        // Query also has setPageNum for picking a later page.
        return new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size())));
    }

    private static String key(CloudItem item, String field) {
        if ("_distance".equals(field)) {
            return String.valueOf(item.distance);
        }
        return "_id".equals(field) ? item.id : item.customfield.get(field);
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (RuntimeException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        /**
         * Never called here, as this stub has no searchCloudDetailAsyn; AMap's CloudSearch calls
         * it with the result of that detail search.
         */
        void onCloudItemDetailSearched(CloudItemDetail detail, int rCode);
    }

    public static class Query {
        final String tableId;
        final String filter;
        final SearchBound bound;
        int pageSize = 20;
        Sortingrules sortingrules;

        public Query(String tableId, String filter, SearchBound bound) throws AMapException {
            this.tableId = tableId;
            this.filter = filter;
            this.bound = bound;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setSortingrules(Sortingrules sortingrules) {
            this.sortingrules = sortingrules;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public static class Sortingrules {
        final String field;
        final boolean ascend;

        public Sortingrules(String field, boolean ascend) {
            this.field = field;
            this.ascend = ascend;
        }
    }
}
