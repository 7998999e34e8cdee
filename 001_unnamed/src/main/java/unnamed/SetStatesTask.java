/*
 * Clears the context's pending-update flag, then gathers the state of each entry in its list and
 * passes all of them to the context's state sink in one setStates call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SetStatesTask implements Function0 {
    public final ObserverContext owner;

    

    public final Object items;

    public SetStatesTask(ObserverContext observerContext, List list) {
        this.owner = observerContext;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        ObserverContext observerContext = this.owner;
        observerContext.pendingUpdate = false;
        Iterable iterable = (Iterable) this.items;
        // The initial capacity comes from sizeOrDefault, with 10 as the default.
        ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each item must be a StateSource.Entry, or a ClassCastException is thrown.
            arrayList.add(((StateSource.Entry) it.next()).state);
        }
        observerContext.stateSink.setStates((Collection) CollectionUtils3.toCollection(arrayList));
        return Unit.INSTANCE;
    }
}
