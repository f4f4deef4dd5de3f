// Stand-in for the Baidu Map SDK's PoiNearbySearchOption: the app only declares it, so it is an empty shell.
package com.baidu.mapapi.search.poi;

public class PoiNearbySearchOption {
}
