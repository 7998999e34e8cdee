/*
 * Keeps a Double as snapshot state. The value lives in a chain of DoubleStateStateRecord objects
 * headed by e. The snapshot system sets that head through prependStateRecord and reads it through
 * firstStateRecord. A conflicting write merges only when both sides hold the same value.
 */
package unnamed

import androidx.compose.runtime.c_2

open class SnapshotMutableDoubleStateImpl : StateObjectImpl(), MutableDoubleState, SnapshotMutableState<Double> {
    lateinit var e: DoubleStateStateRecord

    override val policy: SnapshotMutationPolicy<Double>
        get() {
            c_2.d()
            @Suppress("UNCHECKED_CAST")
            return StructuralEqualityPolicy as SnapshotMutationPolicy<Double>
        }

    override fun prependStateRecord(value: StateRecord) {
        e = value as DoubleStateStateRecord
    }

    override val firstStateRecord: StateRecord
        get() = e

    /**
     * Returns current when current and applied hold equal doubles, so concurrent writes of the
     * same value merge; otherwise returns null and the merge fails. For example 1.5 and 1.5 merge
     * while 1.5 and 2.0 do not, and because == on Double treats NaN as unequal, two NaN writes
     * never merge.
     */
    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? {
        val currentRecord = current as DoubleStateStateRecord
        val appliedRecord = applied as DoubleStateStateRecord
        return if (currentRecord.c == appliedRecord.c) {
            current
        } else {
            null
        }
    }

    override fun toString(): String =
        "MutableDoubleState(value=${current(e).c})@${this.hashCode()}"

    /**
     * One snapshot's copy of the value: assign copies c from another record, and both create
     * overloads return a new record carrying the same c.
     */
    class DoubleStateStateRecord(snapshotId: Long, @JvmField var c: Double) : StateRecord(snapshotId) {
        override fun assign(value: StateRecord) {
            c = (value as DoubleStateStateRecord).c
        }

        override fun create(): StateRecord = create(snapshotId)

        override fun create(snapshotId: Long): StateRecord = DoubleStateStateRecord(snapshotId, c)
    }
}
