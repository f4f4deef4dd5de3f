// Stand-in for the Baidu Location SDK's LocationClient (the device's position). start() reads the
// position from the system property stub.location ("lat,lng"), else from
// <stubs.dir>/data/location.txt, fills the address fields from the nearest place the GeoCoder
// stand-in finds there, and delivers it on the main thread to the registered listeners, once per
// scan span (once when the span is 0 or less) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Baidu SDK, which locates the device through its positioning service, this stub gets
 * no real fix. Each round parses a "lat,lng" text and reverse-geocodes it with the GeoCoder stub
 * before any listener hears of it. A missing or malformed position is only logged, and no listener
 * is called for that round, whereas the SDK reports failures through the delivered location's type
 * code. The next scan is queued only after a delivery, so such a failure also ends periodic
 * scanning.
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    // Bumped by start() and stop(), so a fix begun before a stop() is not delivered after it.
    private int round;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    /**
     * The context is ignored in this stub.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        round++;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        round++;
        handler.removeCallbacks(scan);
    }

    private void locate() {
        final int thisRound = round;
        final BDLocation location = new BDLocation();
        try {
            String[] latLng = readPosition().split(",");
            location.latitude = Double.parseDouble(latLng[0].trim());
            location.longitude = Double.parseDouble(latLng[1].trim());
        } catch (Exception e) {
            Log.e("LocationClient", "no device position: set stub.location or <stubs.dir>/data/location.txt", e);
            return;
        }
        final GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                coder.destroy();
                if (!started || thisRound != round) {
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    PoiInfo nearest = result.getPoiList().get(0);
                    if (option.isNeedAddress) {
                        location.addrStr = nearest.address;
                        location.city = nearest.city;
                        location.buildingName = nearest.name;
                    }
                    if (option.isNeedLocationDescribe) {
                        location.locationDescribe = "在" + nearest.name + "附近";
                    }
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                // Any span above zero repeats here, while the SDK treats spans under 1000 ms as a
                // single fix.
                if (started && thisRound == round && option.scanSpan > 0) {
                    handler.postDelayed(scan, option.scanSpan);
                }
            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.latitude, location.longitude)));
    }

    private static String readPosition() throws Exception {
        String position = System.getProperty("stub.location");
        if (position != null) {
            return position;
        }
        BufferedReader reader = new BufferedReader(new FileReader(new File(System.getProperty("stubs.dir"), "data/location.txt")));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
