// Stand-in for the Tencent map SDK's LatLngBounds (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A latitude/longitude box. The west edge may lie east of the east edge when the box crosses the 180th
 * meridian (as a visible region can); spans and containment then wrap around it.
 */
public class LatLngBounds implements Parcelable {
    /** The Web-Mercator latitude limit. */
    static final double MAX_LAT = 85.05112877980659;

    public final LatLng northeast;
    public final LatLng southwest;

    /** The box spanned by two corners, in either order. */
    public LatLngBounds(LatLng a, LatLng b) {
        this(Math.max(a.latitude, b.latitude), Math.max(a.longitude, b.longitude),
                Math.min(a.latitude, b.latitude), Math.min(a.longitude, b.longitude));
    }

    LatLngBounds(double north, double east, double south, double west) {
        northeast = new LatLng(north, east);
        southwest = new LatLng(south, west);
    }

    /** The box with these edges; west greater than east means it crosses the 180th meridian. */
    public static LatLngBounds from(double north, double east, double south, double west) {
        return new LatLngBounds(north, east, south, west);
    }

    /** The whole Web-Mercator world. */
    public static LatLngBounds world() {
        return new LatLngBounds(MAX_LAT, 180, -MAX_LAT, -180);
    }

    public double getLatNorth() {
        return northeast.latitude;
    }

    public double getLatSouth() {
        return southwest.latitude;
    }

    public double getLonEast() {
        return northeast.longitude;
    }

    public double getLonWest() {
        return southwest.longitude;
    }

    public double getLatitudeSpan() {
        return getLatNorth() - getLatSouth();
    }

    public double getLongitudeSpan() {
        double span = getLonEast() - getLonWest();
        return span < 0 ? span + 360 : span;
    }

    /** The middle of the box, half its span east of the west edge. */
    public LatLng getCenter() {
        double lon = getLonWest() + getLongitudeSpan() / 2;
        return new LatLng((getLatNorth() + getLatSouth()) / 2, lon > 180 ? lon - 360 : lon);
    }

    public boolean contains(LatLng point) {
        if (point == null || point.latitude < getLatSouth() || point.latitude > getLatNorth()) return false;
        return lonOffset(point.longitude) <= getLongitudeSpan();
    }

    /** The part both boxes cover, or null when they do not meet. */
    public LatLngBounds intersect(LatLngBounds other) {
        double north = Math.min(getLatNorth(), other.getLatNorth());
        double south = Math.max(getLatSouth(), other.getLatSouth());
        if (north < south) return null;
        double span = getLongitudeSpan();
        double otherSpan = other.getLongitudeSpan();
        double start = lonOffset(other.getLonWest());
        double west;
        double width;
        if (start <= span) {
            // the other box starts inside this one
            west = other.getLonWest();
            width = Math.min(span - start, otherSpan);
        } else if (start + otherSpan >= 360) {
            // the other box starts east of this one and wraps round into it
            west = getLonWest();
            width = Math.min(start + otherSpan - 360, span);
        } else {
            return null;
        }
        double east = west + width;
        if (east > 180) east -= 360;
        return new LatLngBounds(north, east, south, west);
    }

    /** How far east of the west edge a longitude lies, in [0, 360). */
    private double lonOffset(double lon) {
        double d = (lon - getLonWest()) % 360;
        return d < 0 ? d + 360 : d;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLngBounds)) return false;
        LatLngBounds other = (LatLngBounds) o;
        return northeast.equals(other.northeast) && southwest.equals(other.southwest);
    }

    @Override
    public int hashCode() {
        return 31 * northeast.hashCode() + southwest.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{northeast=" + northeast + ", southwest=" + southwest + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(getLatNorth());
        dest.writeDouble(getLonEast());
        dest.writeDouble(getLatSouth());
        dest.writeDouble(getLonWest());
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override
        public LatLngBounds createFromParcel(Parcel in) {
            return new LatLngBounds(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };

    /** Grows a box to take in points. */
    public static final class Builder {
        private double north = Double.NaN;
        private double south = Double.NaN;
        private double east = Double.NaN;
        private double west = Double.NaN;

        public Builder() {
        }

        public Builder include(LatLng point) {
            if (Double.isNaN(north)) {
                north = south = point.latitude;
                east = west = point.longitude;
            } else {
                north = Math.max(north, point.latitude);
                south = Math.min(south, point.latitude);
                east = Math.max(east, point.longitude);
                west = Math.min(west, point.longitude);
            }
            return this;
        }

        public Builder include(List<LatLng> points) {
            for (LatLng point : points) include(point);
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(north)) throw new IllegalStateException("no included points");
            return new LatLngBounds(north, east, south, west);
        }
    }
}
