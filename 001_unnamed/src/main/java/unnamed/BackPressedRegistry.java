/*
 * Tracks yP0 callbacks in a list and, for callbacks tied to a Lifecycle, in a map to their
 * LifecycleBinding. removeCallback drops a callback from both, detaches its lifecycle observer,
 * then runs onBackPressed. A LifecycleBinding attaches its observer as soon as it is built.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackPressedRegistry {
    public final Runnable onBackPressed;
    /**
     * Copy-on-write, so code iterating the list keeps its own snapshot while callbacks are
     * removed.
     */
    public final CopyOnWriteArrayList<yP0> callbacks;
    /**
     * Raw map from callback to LifecycleBinding; values are cast back to LifecycleBinding on
     * removal, so any other value type would throw ClassCastException.
     */
    public final HashMap bindings;

    public BackPressedRegistry(final Runnable onBackPressed) {
        this.callbacks = new CopyOnWriteArrayList<yP0>();
        this.bindings = new HashMap();
        this.onBackPressed = onBackPressed;
    }

    public final void removeCallback(final yP0 callback) {
        this.callbacks.remove(callback);
        final LifecycleBinding lifecycleBinding = (LifecycleBinding)this.bindings.remove(callback);
        if (lifecycleBinding != null) {
            final Lifecycle lifecycle = lifecycleBinding.lifecycle;
            final LifecycleEventObserver observer = lifecycleBinding.observer;
            lifecycle.removeObserver(observer);
            // A null observer marks the binding as detached.
            lifecycleBinding.observer = null;
        }
        // Runs even when the callback was never registered.
        this.onBackPressed.run();
    }

    public static final class LifecycleBinding
    {
        public final Lifecycle lifecycle;
        public LifecycleEventObserver observer;

        public LifecycleBinding(final Lifecycle lifecycle, final LifecycleEventObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            lifecycle.addObserver(observer);
        }
    }
}
