// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: the stack's settings.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpnpServiceConfiguration {
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "upnp-control");
        t.setDaemon(true);
        return t;
    });

    /** The executor that runs actions, searches and subscriptions. */
    public ExecutorService n() {
        return executor;
    }
}
