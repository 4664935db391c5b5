/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (address to point). Only its type is used:
 * the app asks for reverse geocodes alone.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
