/*
 * Runs a deferred update of a BackupCoordinator: it clears the pending flag while holding the
 * coordinator's lock, then calls update(true) after releasing that lock.
 */
package unnamed;

import kotlin.Unit;

public final class DeferredUpdateRunnable implements Runnable {
    public final BackupCoordinator owner;

    public DeferredUpdateRunnable(BackupCoordinator backupCoordinator) {
        this.owner = backupCoordinator;
    }

    @Override
    public final void run() {
        BackupCoordinator backupCoordinator = this.owner;
        synchronized (backupCoordinator.lock) {
            backupCoordinator.updatePending = false;
            Unit unused = Unit.INSTANCE;
        }
        backupCoordinator.update(true);
    }
}
