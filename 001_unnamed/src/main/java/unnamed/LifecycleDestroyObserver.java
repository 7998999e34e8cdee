/*
 * A lifecycle observer that removes a back callback from its registry once the observed owner is
 * destroyed. It ignores all other lifecycle events.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDestroyObserver implements LifecycleEventObserver {
    public final BackCallback observer;
    public final BackPressedRegistry registry;

    public LifecycleDestroyObserver(BackPressedRegistry backPressedRegistry, BackCallback callback) {
        this.registry = backPressedRegistry;
        this.observer = callback;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        BackPressedRegistry backPressedRegistry = this.registry;
        // Calling getClass acts as a null check: a null registry throws here, before the event is
        // tested.
        backPressedRegistry.getClass();
        // Removal waits for ON_DESTROY, so the callback stays registered through pause, stop and
        // restart.
        if (event == Lifecycle.Event.ON_DESTROY) {
            backPressedRegistry.removeCallback(this.observer);
        }
    }
}
