/*
 * Holds one value as a chain of ValueRecord entries headed by firstRecord, each tagged with a
 * snapshot id. Reads go through readable(this). A write first compares against current() with the
 * policy; only if the values differ does it write into the record that overwritableRecord picks
 * under lock, and it calls notifyWrite after the lock is released. assignRecord replaces the head,
 * and mergeRecords settles conflicting applies by value equality.
 */
package unnamed

/**
 * A single value holder state object.
 */
open class MutableStateImpl<T>(
    value: T,
    final override val policy: EqualityChecker<T>
) : StateObjectBase(), PolicyMutableState<T> {

    var firstRecord: ValueRecord<T>

    init {
        val snapshot = currentSnapshot()
        // Outside a GlobalStateSnapshot, the head gets a second record, with id 1 and the same
        // initial value, linked as next.
        firstRecord = ValueRecord<T>(snapshot.id, value).also { record ->
            if (snapshot !is GlobalStateSnapshot) {
                record.next = ValueRecord<T>(1, value)
            }
        }
    }

    final override val firstRecordValue: BaseStateRecord
        get() = firstRecord

    final override var value: T
        get() = firstRecord.readable(this).value
        set(value) {
            val cur = firstRecord.current()
            // Example: with an equality policy, setting the value the state already holds skips
            // the lock, the write and notifyWrite entirely.
            if (!policy.areEqual(cur.value, value)) {
                val record = firstRecord
                val snapshot = synchronized(lock) {
                    currentSnapshot().also { overwritableRecord(record, this, it, cur).value = value }
                }
                notifyWrite(snapshot, this)
            }
        }

    final override fun toString(): String {
        val currentRecord = firstRecord.current()
        return "MutableState(value=${currentRecord.value})@${hashCode()}"
    }

    final override fun assignRecord(record: BaseStateRecord) {
        @Suppress("UNCHECKED_CAST")
        firstRecord = record as ValueRecord<T>
    }

    final override fun mergeRecords(
        previous: BaseStateRecord,
        current: BaseStateRecord,
        applied: BaseStateRecord
    ): BaseStateRecord? {
        @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
        val previousRecord = previous as ValueRecord<T>
        @Suppress("UNCHECKED_CAST")
        val curRecord = current as ValueRecord<T>
        @Suppress("UNCHECKED_CAST")
        val appliedRecord = applied as ValueRecord<T>
        // previous is never consulted. The merge keeps current when the applied value is equal by
        // policy, and returns null otherwise.
        return if (policy.areEqual(curRecord.value, appliedRecord.value)) current else null
    }

    class ValueRecord<T>(id: Long, var value: T) : BaseStateRecord(id) {

        override fun assign(other: BaseStateRecord) {
            @Suppress("UNCHECKED_CAST")
            this.value = (other as ValueRecord<T>).value
        }

        override fun create(): BaseStateRecord = ValueRecord(currentSnapshot().id, value)

        // The new record always takes the current snapshot's id.
        override fun create(id: Long): BaseStateRecord = ValueRecord(
            currentSnapshot().id, value
        )
    }
}
