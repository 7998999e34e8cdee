/*
 * Links a sorted list of timestamps to cue lists stored at the same index in offsets, and looks
 * entries up by binary search. getSamples returns the cues in force at a given time. firstIndexOf
 * finds the first entry strictly after a given time. Both need timestamps in ascending order, and
 * both handle duplicates by scanning to neighbouring entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimestampIndex implements CueSource {
    public final ArrayList offsets;
    public final ArrayList timestamps;

    public TimestampIndex(ArrayList offsets, ArrayList timestamps) {
        this.offsets = offsets;
        this.timestamps = timestamps;
    }

    @Override
    public final int size() {
        return this.timestamps.size();
    }

    @Override
    public final List<Cue2> getSamples(long timeUs) {
        Long key = timeUs;
        ArrayList timestamps = this.timestamps;
        // Example with [0, 10, 20]: time 15 gives -3, which becomes index 1, so the cues at 10 are
        // returned. Time 10 matches exactly, and the first equal entry is used.
        int index = Collections.binarySearch(timestamps, key);
        if (index >= 0) {
            // move back to the first entry equal to the key
            while (true) {
                int previous = index - 1;
                if (previous < 0 || ((Comparable) timestamps.get(previous)).compareTo(key) != 0) {
                    break;
                }
                index = previous;
            }
        } else {
            // last entry before the insertion point
            index = -(index + 2);
        }
        // Reached when the time is before the first timestamp: for example, time -5 gives -1 from
        // the search, and -(-1 + 2) is -1.
        if (index == -1) {
            return Collections.emptyList();
        }
        return (List) this.offsets.get(index);
    }

    @Override
    public final long getTimestamp(int index) {
        ArgumentChecks.checkArgument(index >= 0);
        ArrayList arrayList = this.timestamps;
        ArgumentChecks.checkArgument(index < arrayList.size());
        return (Long) arrayList.get(index);
    }

    @Override
    public final int firstIndexOf(long timeUs) {
        Long key = timeUs;
        ArrayList timestamps = this.timestamps;
        // Example with [0, 10, 10, 20]: time 10 matches, and the loop steps past both 10s to index
        // 3. Time 5 gives insertion point 1. Time 25 gives 4, which equals the size, so the method
        // returns -1.
        int index = Collections.binarySearch(timestamps, key);
        if (index < 0) {
            index = ~index;
        } else {
            int size = timestamps.size();
            // skip past all entries equal to the key
            while (++index < size && ((Comparable) timestamps.get(index)).compareTo(key) == 0) {
            }
        }
        if (index < timestamps.size()) {
            return index;
        }
        return -1;
    }
}
