// Stand-in for the Tencent map SDK's Marker (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps.model;

/** A marker on the map; TencentMap.addMarker makes one. */
public interface Marker {
    void remove();

    void setPosition(LatLng position);

    LatLng getPosition();

    void setAnchor(float anchorU, float anchorV);

    void setIcon(BitmapDescriptor icon);

    void setRotation(float rotation);

    float getRotation();
}
