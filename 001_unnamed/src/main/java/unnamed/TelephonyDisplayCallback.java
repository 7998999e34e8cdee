/*
 * Maps telephony display info changes to a network type for NetworkTypeMonitor: override types 3,
 * 4 and 5 report 10, and any other type reports 5.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class TelephonyDisplayCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeMonitor owner;

    public TelephonyDisplayCallback(NetworkTypeMonitor networkTypeMonitor) {
        this.owner = networkTypeMonitor;
    }

    /**
     * Only the override network type is read; every other field of the display info is ignored.
     */
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        NetworkTypeMonitor.updateNetworkType(this.owner, (((overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5) ? 1 : 0) != 0 ? 10 : 5));
    }
}
