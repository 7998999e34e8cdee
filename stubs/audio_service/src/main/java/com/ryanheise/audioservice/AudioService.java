// Stand-in for the audio_service plugin's AudioService (the plugin's Android code ships inside the Flutter package and is not served).
package com.ryanheise.audioservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONObject;

/**
 * The background playback service. It holds the state the app's diagnostics read and set: the source-switch
 * lease (U), the last reported network state (Q) and whether playback keeps the service (D). Playback itself
 * runs in the Dart side's handler, which does not run on this host.
 */
public class AudioService extends Service {
    /** The state of the lease a source switch holds on the service. */
    public enum e {
        active,
        inactive
    }

    public e U = e.inactive;
    /** The fingerprint of the last network state reported. */
    public String Q;
    /** True while playback keeps the service alive. */
    public boolean D;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Records a service event with its details. */
    public void F(String event, JSONObject details) {
        Log.i("AudioService", details == null ? event : event + " " + details);
    }

    /** Ends the source-switch lease. */
    public void r() {
        U = e.inactive;
    }

    /** Leaves the foreground, taking the notification away. */
    public void J() {
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    /** Stops the service once nothing keeps it. */
    public void v() {
        stopSelf();
    }

    /** Stops the service. */
    public void O() {
        stopSelf();
    }
}
