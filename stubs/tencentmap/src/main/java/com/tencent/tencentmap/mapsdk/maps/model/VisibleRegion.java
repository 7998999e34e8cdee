// Stand-in for the Tencent map SDK's VisibleRegion (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps.model;

/** The part of the world the map view shows. */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    @Override
    public String toString() {
        return "VisibleRegion{latLngBounds=" + latLngBounds + "}";
    }
}
