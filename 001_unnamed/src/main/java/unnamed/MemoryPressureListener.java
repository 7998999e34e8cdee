/*
 * Holds the image loader only weakly; each callback checks that reference before acting.
 * registerNetworkCallback creates the network observer once, and shutdown unregisters both kinds
 * of callback a single time. Every entry point is synchronized on this object, so callbacks and
 * teardown do not interleave.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

/**
 * Forwards memory callbacks to the image loader and shuts itself down once the loader is gone.
 */
public final class MemoryPressureListener implements ComponentCallbacks2 {
    /**
     * Assigned from outside this class; shutdown unregisters the component callbacks only when it
     * is non-null.
     */
    public Context context;
    public NetworkObserver networkMonitor;
    /**
     * Guards shutdown, so repeated calls from several callbacks run the teardown once.
     */
    public boolean shutdown;
    public final WeakReference<ImageLoaderImpl> owner;
    /**
     * Starts true and is overwritten with the observer's isOnline when the observer is first
     * created.
     */
    public boolean isNetworkAvailable;

    public MemoryPressureListener(ImageLoaderImpl imageLoader) {
        owner = new WeakReference<>(imageLoader);
        isNetworkAvailable = true;
    }

    /**
     * Register connectivity monitoring.
     */
    public final synchronized void registerNetworkCallback() {
        ImageLoaderImpl imageLoader = owner.get();
        if (imageLoader != null) {
            // Later calls made while the loader is alive leave the existing observer and
            // isNetworkAvailable unchanged.
            if (networkMonitor == null) {
                NetworkObserver observer;
                if (imageLoader.options.networkObserverEnabled) {
                    Context loaderContext = imageLoader.context;
                    ConnectivityManager connectivityManager = ContextServices.Api23.getSystemService(loaderContext, ConnectivityManager.class);
                    // Real monitoring needs a ConnectivityManager and a granted
                    // ACCESS_NETWORK_STATE permission (result 0); a missing piece, a disabled
                    // option or a constructor exception falls back to an EmptyNetworkObserver.
                    if (connectivityManager != null && ContextServices.checkSelfPermission(loaderContext, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                        try {
                            observer = new ConnectivityNetworkObserver(connectivityManager, this);
                        } catch (Exception e) {
                            observer = new EmptyNetworkObserver();
                        }
                    } else {
                        observer = new EmptyNetworkObserver();
                    }
                } else {
                    observer = new EmptyNetworkObserver();
                }
                networkMonitor = observer;
                isNetworkAvailable = observer.isOnline();
            }
        } else {
            shutdown();
        }
    }

    /**
     * Unregister memory and network callbacks.
     */
    public final synchronized void shutdown() {
        if (shutdown) {
            return;
        }
        shutdown = true;
        Context context = this.context;
        if (context != null) {
            context.unregisterComponentCallbacks(this);
        }
        NetworkObserver networkMonitor = this.networkMonitor;
        if (networkMonitor != null) {
            networkMonitor.shutdown();
        }
        // After the reference is cleared, each later callback finds no loader and calls shutdown,
        // which then returns at the flag.
        owner.clear();
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration newConfig) {
        if (owner.get() == null) {
            shutdown();
        }
    }

    @Override
    public final synchronized void onLowMemory() {
        // Low memory is handled as the strongest trim level, so it shares onTrimMemory's
        // forward-or-shutdown path.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    @Override
    public final synchronized void onTrimMemory(int level) {
        ImageLoaderImpl imageLoader = owner.get();
        if (imageLoader != null) {
            imageLoader.onTrimMemory(level);
        } else {
            shutdown();
        }
    }
}
