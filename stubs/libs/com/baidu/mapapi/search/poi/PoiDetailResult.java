// Stand-in for the Baidu Map SDK's PoiDetailResult: the app only declares it, so it is an empty shell.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
