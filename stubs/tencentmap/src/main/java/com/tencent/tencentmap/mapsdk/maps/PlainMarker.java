// Part of the Tencent map SDK stand-in (the served SDK needs native libraries that do not load on the JVM): a marker as plain data.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/** A marker of a PlainMap; each change redraws the map view. */
final class PlainMarker implements Marker {
    private final PlainMap map;
    volatile LatLng position;
    volatile BitmapDescriptor icon;
    volatile float anchorU;
    volatile float anchorV;
    volatile float rotation;

    PlainMarker(PlainMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    @Override
    public void remove() {
        map.removeMarker(this);
    }

    @Override
    public void setPosition(LatLng position) {
        this.position = position;
        map.redraw();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        map.redraw();
    }

    @Override
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.redraw();
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        map.redraw();
    }

    @Override
    public float getRotation() {
        return rotation;
    }
}
