// Part of the Tencent map SDK stand-in (the served SDK needs native libraries that do not load on the JVM): the map's state as plain data.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The TencentMap of one MapView: camera, markers, style, settings and listeners, projected by Web Mercator. */
final class PlainMap implements TencentMap {
    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<PlainMarker> markers = new CopyOnWriteArrayList<>();
    private final PlainUiSettings uiSettings = new PlainUiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f, 0f, 0f);
    private volatile int mapStyle;
    private volatile boolean destroyed;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapPoiClickListener poiClickListener;

    PlainMap(MapView view) {
        this.view = view;
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        if (destroyed) return;
        CameraPosition position = update.resolve(camera, view.mapWidth(), view.mapHeight(), view.tileSize());
        float zoom = Math.max(MercatorProjection.MIN_ZOOM, Math.min(MercatorProjection.MAX_ZOOM, position.zoom));
        double lat = Math.max(-85.05112877980659, Math.min(85.05112877980659, position.target.latitude));
        CameraPosition next = new CameraPosition(new LatLng(lat, position.target.longitude), zoom, position.tilt, position.bearing);
        camera = next;
        redraw();
        // Both callbacks fire once, back to back, with the final position. The real map calls
        // onCameraChange repeatedly while the camera is still moving, and calls
        // onCameraChangeFinished only when the camera stops.
        OnCameraChangeListener listener = cameraListener;
        if (listener != null) {
            listener.onCameraChange(next);
            listener.onCameraChangeFinished(next);
        }
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        mainHandler.post(() -> moveCamera(update));
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        PlainMarker marker = new PlainMarker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    void removeMarker(PlainMarker marker) {
        markers.remove(marker);
        redraw();
    }

    @Override
    public void clearAllOverlays() {
        markers.clear();
        redraw();
    }

    @Override
    public void setMapStyle(int style) {
        mapStyle = style;
        redraw();
    }

    @Override
    public int getMapStyle() {
        return mapStyle;
    }

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public Projection getProjection() {
        CameraPosition position = camera;
        return new MercatorProjection(position.target, position.zoom, view.mapWidth(), view.mapHeight(), view.tileSize());
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnMapPoiClickListener(OnMapPoiClickListener listener) {
        // The plain map finds no places on a base map, so nothing here ever calls this listener;
        // only destroy clears it. The real map calls it when a place on its base map is tapped.
        poiClickListener = listener;
    }

    void redraw() {
        view.postInvalidate();
    }

    /** Where a marker's icon stands on the view, or null when it has none. */
    RectF iconRect(Projection projection, PlainMarker marker, Bitmap icon) {
        if (marker.position == null || icon == null) return null;
        Point p = projection.toScreenLocation(marker.position);
        float left = p.x - marker.anchorU * icon.getWidth();
        float top = p.y - marker.anchorV * icon.getHeight();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    /** A tap on the view: the topmost marker under it gets the marker listener, else the map listener gets the place. */
    void onTap(float x, float y) {
        if (destroyed) return;
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            PlainMarker marker = markers.get(i);
            RectF rect = iconRect(projection, marker, view.iconOf(marker));
            if (rect != null && rect.contains(x, y)) {
                OnMarkerClickListener listener = markerClickListener;
                if (listener != null) listener.onMarkerClick(marker);
                return;
            }
        }
        OnMapClickListener listener = mapClickListener;
        if (listener != null) listener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        markers.clear();
        cameraListener = null;
        mapClickListener = null;
        markerClickListener = null;
        poiClickListener = null;
    }

    /** The settings as set; the plain view draws no controls and takes taps only. */
    static final class PlainUiSettings implements UiSettings {
        boolean compassEnabled;
        int compassPaddingLeft;
        int compassPaddingTop;
        boolean flingEnabled = true;
        boolean zoomEnabled = true;
        boolean rotateEnabled = true;
        int logoPosition;

        @Override
        public void setCompassEnabled(boolean enabled) {
            compassEnabled = enabled;
        }

        @Override
        public void setCompassExtraPadding(int left, int top) {
            compassPaddingLeft = left;
            compassPaddingTop = top;
        }

        @Override
        public void setFlingGestureEnabled(boolean enabled) {
            flingEnabled = enabled;
        }

        @Override
        public void setZoomGesturesEnabled(boolean enabled) {
            zoomEnabled = enabled;
        }

        @Override
        public void setRotateGesturesEnabled(boolean enabled) {
            rotateEnabled = enabled;
        }

        @Override
        public void setAllGesturesEnabled(boolean enabled) {
            flingEnabled = enabled;
            zoomEnabled = enabled;
            rotateEnabled = enabled;
        }

        @Override
        public void setLogoPosition(int position) {
            logoPosition = position;
        }
    }
}
