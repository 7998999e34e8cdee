/*
 * Closes the hosting activity whenever the flow emits.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FinishActivityEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<kotlin.Unit> {
    override suspend fun emit(value: kotlin.Unit) {
        fragment.requireActivity().finish()
    }
}
