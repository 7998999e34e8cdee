// Stand-in for the Tencent location SDK's TencentLocationRequest (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.map.geolocation;

/** A location request's options; the defaults are the only ones the app uses. */
public final class TencentLocationRequest {
    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
