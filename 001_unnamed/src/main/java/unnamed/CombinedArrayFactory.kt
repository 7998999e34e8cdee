/*
 * Creates one null slot per combined flow for the combine step to fill.
 */
package unnamed

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow

class CombinedArrayFactory(private val flows: Array<Flow<ConstraintsState>>) : () -> Array<ConstraintsState?> {
    override fun invoke(): Array<ConstraintsState?> = arrayOfNulls(flows.size)
}
