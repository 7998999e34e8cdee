package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class FilteredListSupplier implements Function0 {
    public final PlaybackSessionCoordinator this$0;
    public final long $minTimestamp;

    public FilteredListSupplier(PlaybackSessionCoordinator playbackSessionCoordinator, long j) {
        this.this$0 = playbackSessionCoordinator;
        this.$minTimestamp = j;
    }

    /**
     * Returns a new list of the recent commands whose sequence is strictly greater than minTimestamp
     * and that are still pending. The list is built under the state machine lock so both
     * collections are read together.
     */
    @Override
    public final Object invoke() {
        PlaybackSessionCoordinator coordinator = this.this$0;
        long minTimestamp = this.$minTimestamp;
        PlaybackInterruptionCoordinator store = coordinator.getStateMachine();
        ArrayList list;
        synchronized (store.getLock()) {
            List entries = store.getRecentTickets();
            list = new ArrayList<>();
            int size = entries.size();
            int i = 0;
            while (i < size) {
                Object o = entries.get(i);
                i++;
                PlaybackCoordinatorCommand entry = (PlaybackCoordinatorCommand) o;
                if (entry.getSequence() > minTimestamp && store.getTickets().containsKey(entry.getId())) {
                    list.add(o);
                }
            }
        }
        return list;
    }
}
