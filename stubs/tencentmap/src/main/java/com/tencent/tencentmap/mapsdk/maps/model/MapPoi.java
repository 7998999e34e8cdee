// Stand-in for the Tencent map SDK's MapPoi (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps.model;

/** A named place on the base map. The plain map view draws no base map, so it reports no such places. */
public class MapPoi {
    public String name;
    public LatLng position;

    public MapPoi(double latitude, double longitude, String name) {
        this.position = new LatLng(latitude, longitude);
        this.name = name;
    }

    public LatLng getPosition() {
        return position;
    }
}
