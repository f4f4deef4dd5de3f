// Stand-in for the Baidu Map SDK's GeoCodeResult (address to point). The app only receives it through the listener; the stand-in never produces one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
