// Stand-in for the Tencent map SDK's CameraUpdate (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/** A camera move, made by CameraUpdateFactory: to a position, or to fit a box into the view. */
public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, for a view of the given size (pixels) and tile size. */
    CameraPosition resolve(CameraPosition current, int width, int height, float tileSize) {
        if (position != null) return position;
        double west = MercatorProjection.x(bounds.getLonWest());
        double span = bounds.getLongitudeSpan() / 360;
        double north = MercatorProjection.y(bounds.getLatNorth());
        double south = MercatorProjection.y(bounds.getLatSouth());
        double centerX = west + span / 2;
        double centerY = (north + south) / 2;
        // the highest zoom at which the box, plus the padding on each side, still fits the view
        double zoom = MercatorProjection.MAX_ZOOM;
        if (span > 0) zoom = Math.min(zoom, log2(Math.max(1, width - 2 * padding) / (tileSize * span)));
        if (south - north > 0) zoom = Math.min(zoom, log2(Math.max(1, height - 2 * padding) / (tileSize * (south - north))));
        LatLng target = MercatorProjection.latLng(centerX, centerY);
        // the camera keeps its zoom as a float: the one just below, so that the box's outermost points stay in view
        return new CameraPosition(target, Math.nextDown((float) zoom), current.tilt, current.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
