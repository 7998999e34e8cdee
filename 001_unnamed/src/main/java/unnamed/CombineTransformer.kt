package unnamed

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.FlowCollector

class CombineTransformer : suspend (FlowCollector<ConstraintsState>, Array<ConstraintsState?>) -> Unit {
    /**
     * Emits once per combined array. Example: met followed by not-met emits the not-met state.
     */
    override suspend fun invoke(collector: FlowCollector<ConstraintsState>, result: Array<ConstraintsState?>) {
        // First state that is not "met" wins; all met (or none) emits "met"
        val emitValue = result.asIterable()
            .firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet
        collector.emit(emitValue)
    }

}
