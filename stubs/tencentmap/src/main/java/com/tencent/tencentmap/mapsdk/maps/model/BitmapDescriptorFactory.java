// Stand-in for the Tencent map SDK's BitmapDescriptorFactory (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
