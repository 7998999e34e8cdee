/*
 * Runs on behalf of a HandlerLifecycleObserver: if it still has a listener, marks the shared
 * playback coordinator as not in the background, then updates playback and refreshes.
 */
package unnamed;

import kotlin.Unit;

public final class DelayedStateRunnable implements Runnable {
    public final HandlerLifecycleObserver owner;

    public DelayedStateRunnable(HandlerLifecycleObserver handlerLifecycleObserver) {
        this.owner = handlerLifecycleObserver;
    }

    @Override
    public final void run() {
        LifecycleListener listener = this.owner.listener;
        if (listener != null) {
            PlaybackInterruptionCoordinator playbackInterruptionCoordinator = listener.this$0.coordinator;
            // The flag is written under the coordinator's lock so threads holding the same lock
            // see a consistent value; updatePlayback and refresh run only after the lock is
            // released.
            synchronized (playbackInterruptionCoordinator.lock) {
                playbackInterruptionCoordinator.inBackground = false;
                Unit unit = Unit.INSTANCE;
            }
            listener.this$0.updatePlayback(false);
            listener.this$0.refresh();
        }
    }
}
