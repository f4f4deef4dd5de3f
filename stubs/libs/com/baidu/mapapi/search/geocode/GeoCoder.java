// Stand-in for the Baidu Map SDK's GeoCoder (a map search service). Reverse geocoding answers,
// on the main thread, with the places of <stubs.dir>/data/places.json that lie within RADIUS_M
// metres of the given point, nearest first; none in reach gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike the SDK, which queries Baidu's online service, this stub answers only from the local
 * places file. An entry missing a field ends the scan there, and the places matched before it are
 * kept. An unreadable file is logged and counts as no places, so the listener still gets a
 * RESULT_NOT_FOUND answer rather than no answer.
 */
public class GeoCoder {
    private static final double RADIUS_M = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        final LatLng center = option.location;
        List<PoiInfo> near = new ArrayList<>();
        try {
            JSONArray places = new JSONArray(readPlaces());
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                info.name = p.getString("name");
                info.address = p.getString("address");
                info.city = p.getString("city");
                info.location = new LatLng(p.getDouble("lat"), p.getDouble("lng"));
                if (distance(center, info.location) <= RADIUS_M) {
                    near.add(info);
                }
            }
        } catch (Exception e) {
            Log.e("GeoCoder", "cannot read the places file", e);
        }
        Collections.sort(near, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(center, a.location), distance(center, b.location));
            }
        });
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.poiList = near;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static String readPlaces() throws Exception {
        InputStream in = new FileInputStream(new File(System.getProperty("stubs.dir"), "data/places.json"));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    // Great-circle distance in metres (haversine).
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
