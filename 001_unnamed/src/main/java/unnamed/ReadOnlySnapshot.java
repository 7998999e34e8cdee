/*
 * A snapshot that allows reads but not writes. It keeps a read observer, reports no write
 * observer, and throws on any write. A reference count starting at 1 decides when closeSnapshot
 * runs, and nested snapshots merge their own read observer with this one.
 */
package unnamed;

public final class ReadOnlySnapshot extends SnapshotBase {

    public final Function1<Object, Unit> readObserver;

    public int refCount;

    public ReadOnlySnapshot(long j, IdSet idSet, Function1<Object, Unit> function1) {
        super(j, idSet);
        this.readObserver = function1;
        this.refCount = 1;
    }

    @Override
    public final void dispose() {
        // dispose decrements only while disposed is false. After one incrementRefCount, a count of
        // 2 drops to 1 here, and closeSnapshot waits for the next decrement.
        if (!this.disposed) {
            decrementRefCount();
            super.dispose();
        }
    }

    @Override
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final Function1<Object, Unit> getWriteObserver() {
        return null;
    }

    @Override
    public final void incrementRefCount() {
        this.refCount++;
    }

    @Override
    public final void decrementRefCount() {
        int i = this.refCount - 1;
        this.refCount = i;
        if (i == 0) {
            closeSnapshot();
        }
    }

    @Override
    public final void onValidate() {
    }

    @Override
    public final void writeRecord(StateRecordOwner owner) {
        SnapshotState state = SnapshotRuntime.globalState;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final SnapshotBase takeNestedSnapshot(Function1<Object, Unit> function1) {
        SnapshotRuntime.validateOpen(this);
        // The nested snapshot reuses this snapshot's id and invalid set and takes this snapshot as
        // its parent.
        return new NestedReadOnlySnapshot(snapshotId, this.invalidIds, SnapshotRuntime.mergeObservers(function1, this.readObserver, true), this);
    }
}
