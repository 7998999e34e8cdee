/*
 * Stops one discovery handle. It drops the handle's entry from handleTypes, removes the handle
 * from its DiscoverySession's two handle sets, and reports onDiscoveryStopSuccessful with the
 * handle on every path, even when the handle or session is unknown. When the session ends up
 * unused, it schedules an NsdDiscoveryStopper on the helper's handler for 30 seconds later.
 */
package unnamed;

import java.nio.charset.CharsetDecoder;
import java.util.AbstractCollection;

public final class DiscoveryStopTask implements Runnable {
    public final NsdHelper helper;
    public final String handle;

    public DiscoveryStopTask(NsdHelper nsdHelper, String str) {
        this.helper = nsdHelper;
        this.handle = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NsdHelper nsdHelper = this.helper;
        // remove returns the session key stored for this handle, or null when no entry exists. A
        // second stop of the same handle therefore takes this early-report path.
        String remove = nsdHelper.handleTypes.remove(this.handle);
        String str = this.handle;
        if (remove == null) {
            CharsetDecoder decoder = NsdInfoConverter.utf8Decoder;
            nsdHelper.sendEvent("onDiscoveryStopSuccessful", NsdInfoConverter.toSingletonMap(NsdField.HANDLE, str));
            return;
        }
        DiscoverySession discoverySession = nsdHelper.discoverySessions.get(remove);
        if (discoverySession == null) {
            CharsetDecoder decoder2 = NsdInfoConverter.utf8Decoder;
            nsdHelper.sendEvent("onDiscoveryStopSuccessful", NsdInfoConverter.toSingletonMap(NsdField.HANDLE, str));
            return;
        }
        AbstractCollection set = discoverySession.handles;
        AbstractCollection set2 = discoverySession.pendingRestartHandles;
        // The handle is removed from both sets before the emptiness test below, so stopping the
        // last handle is what arms the delayed stop.
        set2.remove(str);
        set.remove(str);
        CharsetDecoder decoder3 = NsdInfoConverter.utf8Decoder;
        nsdHelper.sendEvent("onDiscoveryStopSuccessful", NsdInfoConverter.toSingletonMap(NsdField.HANDLE, str));
        // Once no handle uses the session any more, stop its discovery after a delay.
        if (set.isEmpty() && set2.isEmpty() && discoverySession.stopWatchdogCallback == null && discoverySession.idleStopCallback == null) {
            // Storing the callback in idleStopCallback makes the condition above false for later
            // stops, so only one delayed stop waits at a time.
            NsdDiscoveryStopper nsdDiscoveryStopper = discoverySession.idleStopCallback = new NsdDiscoveryStopper(discoverySession, nsdHelper);
            nsdHelper.handler.postDelayed(nsdDiscoveryStopper, 30000L);
        }
    }
}
