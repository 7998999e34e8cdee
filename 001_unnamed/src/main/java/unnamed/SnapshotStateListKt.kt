/*
 * Updates a SnapshotStateList's state record with optimistic concurrency. applyWithRetry reads the
 * current version and list under lock, runs the caller's block on a builder copy outside the lock,
 * and commits through tryCommitRecord only if the version has not moved; otherwise it loops.
 * readableRecord and recordSize read the list's first state record through the snapshot helpers.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * One global lock guards version and list reads and commits for every list, so commits on
 * different lists also run one at a time.
 */
@JvmField
val lock = Any()

fun checkIndex(index: Int, endExclusive: Int) {
    // For example, checkIndex(3, 3) throws because the valid range is 0 to 2; an endExclusive of 0
    // rejects every index.
    if (index !in 0 until endExclusive) throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $endExclusive)")
}

/** Stores [list] in this record if its version is still [version]; returns whether it did. */
fun <T> StateListStateRecord<T>.tryCommitRecord(
    version: Int, list: ImmutableSnapshotList<T>, incrementSize: Boolean
): Boolean {
    synchronized(lock) {
        // A writer that read an older version gets false. Because every success bumps version,
        // only one commit can win per version that was read.
        return if (this.version == version) {
            this.list = list

            if (incrementSize) {
                size += 1
            }

            this.version += 1
            true
        } else {
            false
        }
    }
}

@Suppress("UNCHECKED_CAST")
val <T> SnapshotStateList<T>.readableRecord: StateListStateRecord<T>
    get() {
        return readable(firstStateRecord as StateListStateRecord<T>, this)
    }

@Suppress("UNCHECKED_CAST")
val <T> SnapshotStateList<T>.recordSize: Int
    get() {
        return current(firstStateRecord as StateListStateRecord<T>).size
    }

/**
 * Runs [block] on a mutable copy of the list and commits the result, retrying when another write
 * was committed in between.
 *
 * @return the returned value of [block].
 */
@Suppress("UNCHECKED_CAST")
fun <T> SnapshotStateList<T>.applyWithRetry(
    block: (List<T>) -> Boolean,
): Boolean {
    while (true) {
        var currentModCount: Int = -1
        var currentList: ImmutableSnapshotList<T>? = null

        synchronized(lock) {
            val current = current(firstStateRecord as StateListStateRecord<T>)
            currentModCount = current.version
            currentList = current.list
        }

        // The block changes a builder, not the committed list, so readers keep a stable list while
        // it runs.
        val builder = currentList!!.builder()
        val result = block(builder)
        val list = builder.build()
        // An unchanged list means no write, no version bump and no notification.
        if (list == currentList) return result

        var snapshot: SnapshotHandle? = null
        var success: Boolean = false
        synchronized(snapshotLock) {
            snapshot = currentSnapshot()
            success = writableRecord(firstStateRecord as StateListStateRecord<T>, this, snapshot!!)
                .tryCommitRecord(currentModCount, list, true)
        }
        // notifyWrite runs after every attempt, including failed ones; a failure loops to re-read
        // the record.
        notifyWrite(snapshot!!, this)
        if (success) return result
    }
}
