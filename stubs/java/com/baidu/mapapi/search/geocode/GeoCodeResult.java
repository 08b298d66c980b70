// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves and which renders with a native
// library. The result of a forward lookup (the app asks for none).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
