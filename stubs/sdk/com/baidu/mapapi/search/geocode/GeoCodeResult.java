// Stand-in for the Baidu map SDK's GeoCodeResult (address to coordinate); the stand-in geocoder gives none.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
