/*
 * Copies a list at construction and pairs it with a revision number. Equality and hashing use only
 * the items, so snapshots with different revisions but equal items are equal.
 */
package unnamed;

import java.util.ArrayList;

public final class SnapshotList {
    public final int revision;
    public final ArrayList items;

    public SnapshotList(int revision, ArrayList source) {
        this.items = new ArrayList(source);
        this.revision = revision;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof SnapshotList)) {
            return false;
        }
        SnapshotList snapshotList = (SnapshotList) obj;
        return this.items.equals(snapshotList.items);
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        return "{ " + this.items + " }";
    }
}
