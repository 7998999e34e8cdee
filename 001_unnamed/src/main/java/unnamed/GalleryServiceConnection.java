/*
 * Service connection that gives the coordinator the gallery observer's local binder when the bound
 * service connects and clears it when the service disconnects.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welririx.trimphotolib.module.backup.GalleryObserverService;

public final class GalleryServiceConnection implements ServiceConnection {

    public final BackupLifecycleCoordinator owner;

    public GalleryServiceConnection(BackupLifecycleCoordinator owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(
        ComponentName name,
        IBinder service
    ) {
        // A binder of any other type is passed on as null, so the coordinator only ever gets a
        // LocalBinder or null.
        this.owner.setObserverBinder(service instanceof GalleryObserverService.LocalBinder ? (GalleryObserverService.LocalBinder) service : null);
    }


    @Override
    public final void onServiceDisconnected(
        ComponentName name
    ) {
        this.owner.setObserverBinder(null);
    }
}
