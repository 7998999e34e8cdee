// Stand-in for the Tencent location SDK's TencentLocation (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.map.geolocation;

/** A position fix. */
public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();
}
