/*
 * Holds parallel arrays of items and their states, plus an extra value and a tag; equalsAt
 * compares one index against another snapshot.
 */
package unnamed;

import java.util.Objects;

public final class ItemSnapshot {
    public final SnapshotItem[] items;
    public final ItemState[] states;
    public final SnapshotExtra extra;
    public final Object tag;
    public final int count;

    public ItemSnapshot(SnapshotItem[] items, ItemState[] states, SnapshotExtra extra, Object tag) {
        // Both arrays must have the same length, because indexes into one are used on the other.
        Assertions.checkArgument(items.length == states.length);

        this.items = items;
        // states is cloned, so later writes to the caller's array don't show here; items is kept
        // by reference.
        this.states = states.clone();
        this.extra = extra;
        this.tag = tag;
        this.count = items.length;
    }

    public final boolean equalsAt(ItemSnapshot other, int index) {
        if (other == null) return false;

        return Objects.equals(items[index], other.items[index])
                && Objects.equals(states[index], other.states[index]);
    }

    public final boolean hasItemAt(int index) {
        return items[index] != null;
    }
}
