/*
 * Shared callbacks chosen by kind: resetFlagAction clears a holder's pending flag and returns
 * Unit, and labelAction labels a work spec "Periodic" or "OneTime".
 */
package unnamed

import kotlin.jvm.internal.Lambda

class LabelMapper(arity: Int, private val kind: Int) : Lambda<Any>(arity), Function1<Any?, Any> {

    companion object {

        @JvmField
        val resetFlagAction =
            LabelMapper(1, 0)
        @JvmField
        val labelAction =
            LabelMapper(1, 1)
    }

    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val holder = value as PendingFlagHolder
            // Only a pending holder is written, so a flag that is already clear is left untouched.
            if (holder.isPending()) {
                holder.setPending(false)
            }
            Unit
        }
        else -> {
            val spec = value as WorkSpecRecord
            if (spec.isPeriodic()) "Periodic" else "OneTime"
        }
    }
}
