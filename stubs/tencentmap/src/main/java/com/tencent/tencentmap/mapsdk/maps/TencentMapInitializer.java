// Stand-in for the Tencent map SDK's TencentMapInitializer, which the served 4.3.9.9 lacks (and whose SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps;

/** Takes the user's consent to the map's privacy terms. The plain map calls no map service, so there is nothing to unlock. */
public final class TencentMapInitializer {
    private TencentMapInitializer() {
    }

    public static void setAgreePrivacy(boolean agree) {
    }
}
