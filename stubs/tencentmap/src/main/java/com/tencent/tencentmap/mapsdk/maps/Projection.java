// Stand-in for the Tencent map SDK's Projection (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

/** Converts between map coordinates and the map view's pixels for one camera position. */
public interface Projection {
    Point toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(Point point);

    VisibleRegion getVisibleRegion();
}
