/*
 * Merges each reported set of changed items into the collector's pending changes with a lock-free
 * compare-and-set loop. After a successful merge, it asks the notifier to run a NotifyTask if
 * shouldNotify returns true.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class StateUpdateFunction implements Function2 {
    public final ChangeCollector state;

    public StateUpdateFunction(ChangeCollector state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Set<Object> items = (Set<Object>) obj;

        Snapshot it = (Snapshot) obj2;

        AtomicReference atomicReference = state.pendingChanges;
        while (true) {
            Object prev = atomicReference.get();
            Collection conglomerate;
            // Pending changes grow from null to a single set, and then to a list of sets. A set
            // becomes a two-element list with the new set, and an existing list is combined with
            // the new set.
            if (prev == null) {
                conglomerate = items;
            } else if (prev instanceof Set) {
                conglomerate = (Collection) CollectionsKt.listOf(
                        new Set[]{((Set) prev), (items)});
            } else if (prev instanceof List) {
                conglomerate = CollectionUtils3.plus((Iterable) CollectionsKt.listOf(items), (Collection) prev);
            } else {
                // Any other kind of pending value is reported and then raised as a failure.
                ErrorReporter.report("Unexpected notification");
                throw new IllegalStateFailure();
            }
            // A failed compare-and-set is retried while the reference still holds prev; once
            // another thread replaces it, the outer loop rebuilds from the new value.
            do {
                if (atomicReference.compareAndSet(prev, conglomerate)) {
                    if (state.shouldNotify()) {
                        state.notifier.invoke(new NotifyTask(this.state));
                    }
                    return Unit.INSTANCE;
                }
            } while (atomicReference.get() == prev);
        }
    }
}
