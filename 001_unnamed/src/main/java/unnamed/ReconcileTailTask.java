/*
 * Advances the ledger's sequence by one and records a reconcile_tail entry under the ledger's key,
 * returning Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ReconcileTailTask implements Function0 {
    public final ObserverContext ledger;

    public ReconcileTailTask(ObserverContext observerContext) {
        ledger = observerContext;
    }

    @Override
    public final Object invoke() {
        // The incremented sequence value is what gets recorded.
        long v = ledger.sequence + 1;
        // The counter is written back before recording, so repeated calls record rising values:
        // starting from 4, two calls record 5 and then 6.
        ledger.sequence = v;
        ledger.record(ledger.key, "reconcile_tail", v, 0);
        return Unit.INSTANCE;
    }
}
