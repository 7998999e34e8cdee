// Stand-in for the Tencent map SDK's UiSettings (the served SDK needs native libraries that do not load on the JVM).
package com.tencent.tencentmap.mapsdk.maps;

/** The map's controls and gestures. The plain map view draws no compass or logo and takes only taps. */
public interface UiSettings {
    void setCompassEnabled(boolean enabled);

    void setCompassExtraPadding(int left, int top);

    void setFlingGestureEnabled(boolean enabled);

    void setZoomGesturesEnabled(boolean enabled);

    void setRotateGesturesEnabled(boolean enabled);

    void setAllGesturesEnabled(boolean enabled);

    void setLogoPosition(int position);
}
