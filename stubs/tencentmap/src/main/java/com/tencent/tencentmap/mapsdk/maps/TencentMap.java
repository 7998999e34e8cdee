// Stand-in for the Tencent map SDK's TencentMap (the served SDK needs native libraries that do not load on the JVM); MapView.getMap() hands out the plain implementation.
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/** The map shown by a MapView: its camera, markers, settings and listeners. */
public interface TencentMap {
    CameraPosition getCameraPosition();

    /** Moves the camera at once; the camera listener hears of it before this returns. */
    void moveCamera(CameraUpdate update);

    /** Moves the camera on the main thread's next turn, as the real map does at the end of its animation. */
    void animateCamera(CameraUpdate update);

    Marker addMarker(MarkerOptions options);

    void clearAllOverlays();

    void setMapStyle(int style);

    int getMapStyle();

    UiSettings getUiSettings();

    Projection getProjection();

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    void setOnMapPoiClickListener(OnMapPoiClickListener listener);

    interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    interface OnMapPoiClickListener {
        void onClicked(MapPoi poi);
    }

    /** Used by the served clustering utilities; the plain map shows no info windows. */
    interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Used by the served clustering utilities; the plain map shows no info windows. */
    interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Used by the served clustering utilities; markers here cannot be dragged. */
    interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
