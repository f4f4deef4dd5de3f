// Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener: the app implements it but never starts a POI search, so nothing calls it.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
