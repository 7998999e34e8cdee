// Part of the Tencent map SDK stand-in (the served SDK needs native libraries that do not load on the JVM): a plain Web-Mercator projection.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

/**
 * Web Mercator for one camera and view size. World coordinates run from 0 to 1, x eastward from the 180th
 * meridian and y southward from the top latitude; at zoom z the world is tileSize * 2^z pixels wide.
 */
final class MercatorProjection implements Projection {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double MAX_LAT = 85.05112877980659;

    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    MercatorProjection(LatLng center, float zoom, int width, int height, float tileSize) {
        this.centerX = x(center.longitude);
        this.centerY = y(center.latitude);
        this.worldSize = tileSize * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        double lon = x * 360 - 180;
        while (lon > 180) lon -= 360;
        while (lon < -180) lon += 360;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lon);
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        double dx = x(latLng.longitude) - centerX;
        // the copy of the world nearest the center
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        double dy = y(latLng.latitude) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx * worldSize), (int) Math.round(height / 2.0 + dy * worldSize));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        double x = centerX + (point.x - width / 2.0) / worldSize;
        double y = Math.max(0, Math.min(1, centerY + (point.y - height / 2.0) / worldSize));
        return latLng(x, y);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        double halfWidth = width / 2.0 / worldSize;
        double north = latLng(0, Math.max(0, centerY - height / 2.0 / worldSize)).latitude;
        double south = latLng(0, Math.min(1, centerY + height / 2.0 / worldSize)).latitude;
        if (halfWidth >= 0.5) {
            return new VisibleRegion(LatLngBounds.from(north, 180, south, -180));
        }
        double west = latLng(centerX - halfWidth, 0).longitude;
        double east = latLng(centerX + halfWidth, 0).longitude;
        // west above east: the view crosses the 180th meridian
        return new VisibleRegion(LatLngBounds.from(north, east, south, west));
    }
}
