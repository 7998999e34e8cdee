/*
 * Adds a surface view's root surface control to a new SurfaceSyncGroup and stores the group on the
 * player view's compat holder. It then runs a follow-up task and applies a new transaction on the
 * next draw.
 */
package unnamed;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import androidx.media3.ui.PlayerView;

public final class SurfaceAttachRunnable implements Runnable {

    public final PlayerView.SurfaceSyncGroupCompatV34 attachments;

    public final SurfaceView surfaceView;

    public final TaskRunnable onRegistered;

    public SurfaceAttachRunnable(PlayerView.SurfaceSyncGroupCompatV34 syncGroupCompat, SurfaceView surfaceView, TaskRunnable onRegistered) {
        this.attachments = syncGroupCompat;
        this.surfaceView = surfaceView;
        this.onRegistered = onRegistered;
    }

    @Override
    public final void run() {
        PlayerView.SurfaceSyncGroupCompatV34 syncGroupCompat = this.attachments;
        syncGroupCompat.getClass();
        AttachedSurfaceControl rootSurfaceControl = this.surfaceView.getRootSurfaceControl();
        // Without a root surface control, nothing is created and onRegistered does not run.
        if (rootSurfaceControl == null) {
            return;
        }
        SurfaceSyncGroup createSyncGroup = SyncGroupFactory.createSyncGroup();
        syncGroupCompat.surfaceSyncGroup = createSyncGroup;
        // The group is stored on the holder before the add. A failed add fails the state check
        // before onRegistered runs.
        Assertions.checkState(createSyncGroup.add(rootSurfaceControl, new SyncAddedCallback()));
        this.onRegistered.run();
        SurfaceControlCompat.applyTransactionOnDraw(rootSurfaceControl, TransactionFactory.createTransaction());
    }
}
