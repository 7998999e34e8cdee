/*
 * Reports connectivity changes from ConnectivityManager to an AudioService as named diagnostic
 * events, each with a JSON payload built by DiagLogger. Capability changes are reduced to a
 * pipe-separated fingerprint kept in the service's Q field. An event is sent only when that
 * fingerprint differs from the last one, and onLost clears Q so that the next capability report
 * goes out. Blocked-status events are forwarded only on SDK 29 and later, and two extra capability
 * flags are added on SDK 28 and later.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.ryanheise.audioservice.AudioService;

import org.json.JSONObject;

public final class AudioServiceNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final AudioService audioService;

    public AudioServiceNetworkCallback(AudioService audioService) {
        this.audioService = audioService;
    }

    @Override
    public final void onAvailable(Network network) {
        audioService.F("network_available", DiagLogger.buildJson("network", network.toString()));
    }

    @Override
    public final void onBlockedStatusChanged(Network network, boolean blocked) {
        if (Build.VERSION.SDK_INT >= 29) {
            audioService.F("network_blocked_status_changed", DiagLogger.buildJson("network", network.toString(), "blocked", Boolean.valueOf(blocked)));
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // The payload holds the internet, validated and notRestricted flags, four transport flags
        // and both bandwidth estimates; the bandwidth values are left out of the fingerprint, so a
        // change in bandwidth alone sends no event.
        JSONObject json = DiagLogger.buildJson("network", network.toString(), "internet", Boolean.valueOf(networkCapabilities.hasCapability(12)), "validated", Boolean.valueOf(networkCapabilities.hasCapability(16)), "notRestricted", Boolean.valueOf(networkCapabilities.hasCapability(13)), "wifi", Boolean.valueOf(networkCapabilities.hasTransport(1)), "cellular", Boolean.valueOf(networkCapabilities.hasTransport(0)), "ethernet", Boolean.valueOf(networkCapabilities.hasTransport(3)), "vpn", Boolean.valueOf(networkCapabilities.hasTransport(4)), "downstreamKbps", Integer.valueOf(networkCapabilities.getLinkDownstreamBandwidthKbps()), "upstreamKbps", Integer.valueOf(networkCapabilities.getLinkUpstreamBandwidthKbps()));
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            Object[] extras = new Object[]{"notSuspended", Boolean.valueOf(networkCapabilities.hasCapability(21)), "foreground", Boolean.valueOf(networkCapabilities.hasCapability(19))};
            // Walks extras as key/value pairs: indices 0 and 2 are keys, and 1 and 3 are their
            // values; the bound index + 1 < 4 stops after the second pair.
            for (int index = 0; index + 1 < 4; index += 2) {
                DiagLogger.putSafe(json, String.valueOf(extras[index]), extras[index + 1]);
            }
        }
        // Fingerprint of the reported state, used to skip duplicate notifications
        StringBuilder sb = new StringBuilder(network.toString());
        sb.append('|');
        sb.append(networkCapabilities.hasCapability(12));
        sb.append('|');
        sb.append(networkCapabilities.hasCapability(16));
        sb.append('|');
        sb.append(networkCapabilities.hasCapability(13));
        sb.append('|');
        sb.append(networkCapabilities.hasTransport(1));
        sb.append('|');
        sb.append(networkCapabilities.hasTransport(0));
        sb.append('|');
        sb.append(networkCapabilities.hasTransport(3));
        sb.append('|');
        sb.append(networkCapabilities.hasTransport(4));
        // The SDK 28 flags enter the fingerprint under the same check as the payload, so on one
        // device the key always has the same set of fields.
        if (sdkInt >= 28) {
            sb.append('|');
            sb.append(networkCapabilities.hasCapability(21));
            sb.append('|');
            sb.append(networkCapabilities.hasCapability(19));
        }
        String key = sb.toString();
        // Two reports for the same network with identical flags build equal keys, so the second is
        // dropped; when Q is null, as after onLost, equals returns false and the event is sent.
        if (key.equals(this.audioService.Q)) {
            return;
        }
        this.audioService.Q = key;
        this.audioService.F("network_capabilities_changed", json);
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {
        this.audioService.F("network_losing", DiagLogger.buildJson("network", network.toString(), "maxMsToLive", Integer.valueOf(maxMsToLive)));
    }

    @Override
    public final void onLost(Network network) {
        // Clearing Q makes the next capabilities report be sent even if it matches the state
        // before the loss.
        this.audioService.Q = null;
        this.audioService.F("network_lost", DiagLogger.buildJson("network", network.toString()));
    }
}
