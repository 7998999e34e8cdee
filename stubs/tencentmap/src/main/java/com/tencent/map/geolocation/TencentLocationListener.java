// Stand-in for the Tencent location SDK's TencentLocationListener (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.map.geolocation;

/** Hears a location request's answer. */
public interface TencentLocationListener {
    /** error is TencentLocation.ERROR_OK with a fix, another code with a null location otherwise. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String provider, int status, String description);
}
