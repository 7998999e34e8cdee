package unnamed;

import java.util.ArrayList;

public final class FilteredListSupplier implements Function0 {
    public final PlaybackSessionCoordinator this$0;
    public final long $minTimestamp;

    public FilteredListSupplier(PlaybackSessionCoordinator playbackSessionCoordinator, long j) {
        this.this$0 = playbackSessionCoordinator;
        this.$minTimestamp = j;
    }

    /**
     * Returns a new list of entries whose timestamp is strictly greater than minTimestamp and
     * whose key is still in entryMap. The list is built under store.lock so entries and entryMap
     * are read together.
     */
    @Override
    public final Object invoke() {
        PlaybackSessionCoordinator coordinator = this.this$0;
        long minTimestamp = this.$minTimestamp;
        EntryStore store = coordinator.entryStore;
        ArrayList list;
        synchronized (store.lock) {
            ArrayList entries = store.entries;
            list = new ArrayList<>();
            int size = entries.size();
            int i = 0;
            while (i < size) {
                Object o = entries.get(i);
                i++;
                TimedEntry entry = (TimedEntry) o;
                if (entry.timestamp > minTimestamp && store.entryMap.containsKey(entry.key)) {
                    list.add(o);
                }
            }
        }
        return list;
    }
}
