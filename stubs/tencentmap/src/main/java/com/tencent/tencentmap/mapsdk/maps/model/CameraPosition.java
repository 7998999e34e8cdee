// Stand-in for the Tencent map SDK's CameraPosition (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps.model;

/** Where the camera looks: the center, the zoom level, the tilt and the bearing in degrees. */
public final class CameraPosition {
    public LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition other = (CameraPosition) o;
        return (target == null ? other.target == null : target.equals(other.target)) && zoom == other.zoom
                && tilt == other.tilt && bearing == other.bearing;
    }

    @Override
    public int hashCode() {
        return ((target == null ? 0 : target.hashCode()) * 31 + Float.hashCode(zoom)) * 31 + Float.hashCode(tilt);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    /** Builds a position field by field (the clustering utilities use it). */
    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
