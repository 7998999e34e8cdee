// Stand-in for the Tencent location SDK's TencentLocationManager (the served SDK locates through native libraries that do not load on the JVM).
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers location requests from Android's location service: the newest last-known fix of the GPS, network or
 * fused provider, or an error with no location when there is none (this host has no GPS; a test gives one through
 * the platform's LocationManager). The fix is passed on as the platform reports it (WGS-84).
 */
public final class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The user's consent to the location service's privacy terms; no remote service is called here. */
    public static void setUserAgreePrivacy(boolean agree) {
    }

    /** Answers once on looper's thread (the caller's when null); 0 means the request was taken. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        Location fix = lastKnown();
        Looper target = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(target).post(() -> {
            if (fix == null) {
                listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location fix");
            } else {
                listener.onLocationChanged(new Fix(fix.getLatitude(), fix.getLongitude()), TencentLocation.ERROR_OK, "OK");
            }
        });
        return 0;
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider
            }
        }
        return best;
    }

    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }
    }
}
