/*
 * An Int state object for the snapshot system. It keeps its records in a chain whose head is next,
 * and it compares values with structural equality. When two snapshots write the same value they
 * merge without conflict.
 */
package unnamed

open class SnapshotMutableIntStateImpl : StateObjectImpl(), MutableIntState, SnapshotMutableState<Int> {

    /**
     * Head of the record chain; prependStateRecord replaces it, and firstStateRecord returns it.
     */
    lateinit var next: IntStateStateRecord

    @Suppress("UNCHECKED_CAST")
    override val policy: SnapshotMutationPolicy<Int>
        get() {
            androidx.compose.runtime.c_2.d()
            return StructuralEqualityPolicy as SnapshotMutationPolicy<Int>
        }

    override fun prependStateRecord(value: StateRecord) {
        next = value as IntStateStateRecord
    }

    override val firstStateRecord: StateRecord
        get() = next

    /**
     * A null result reports that the two writes conflict and cannot be merged.
     */
    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? {
        current as IntStateStateRecord
        applied as IntStateStateRecord
        // If both mutated to the same value, we can select either.
        return if (current.value == applied.value) current else null
    }

    override fun toString(): String =
        "MutableIntState(value=${current(next).value})@${hashCode()}"

    class IntStateStateRecord(
        snapshotId: Long,
        var value: Int,
    ) : StateRecord(snapshotId) {
        /**
         * The record passed in must be an IntStateStateRecord, or the cast throws.
         */
        override fun assign(record: StateRecord) {
            value = (record as IntStateStateRecord).value
        }
        override fun create(): StateRecord = create(currentSnapshot().snapshotId)
        /**
         * Copies the value under the given snapshot id; the no-argument create uses the current
         * snapshot's id.
         */
        override fun create(snapshotId: Long): StateRecord = IntStateStateRecord(snapshotId, value)
    }
}
