/*
 * Forwards the emitted login value to the upload title flow, if one exists, and then reloads data.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class LoginStateEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.uploadViewModel?.titleUi?.eventFlow?.emit(value)
        // The argument true is passed on each emit, whatever the value.
        fragment.viewModel.fetchData(true)
    }
}
