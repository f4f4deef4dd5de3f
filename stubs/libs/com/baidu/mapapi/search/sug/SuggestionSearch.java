// Stand-in for the Baidu Map SDK's SuggestionSearch: the app only declares it, so it is an empty shell.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
}
