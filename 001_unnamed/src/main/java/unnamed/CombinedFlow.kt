/*
 * Merges several ConstraintsState flows through CombineBlock, with a null-filled array per flow
 * and CombineTransformer reducing each array to one emitted state.
 */
package unnamed

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow(private val flows: Array<Flow<ConstraintsState>>) : Flow<ConstraintsState> {

    override suspend fun collect(collector: FlowCollector<ConstraintsState>) {

        FlowScopes.flowScope(
            CombineBlock(flows, CombinedArrayFactory(flows), CombineTransformer(), collector)
        )

    }

}
