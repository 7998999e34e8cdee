/*
 * Handles a result for one directory path. On success, if the payload map has a "covers" entry, it
 * launches `LoadCoversCoroutine` in the view model's scope. Afterwards it refreshes the fragment
 * when `extras` is non-empty.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CoversResultHandler(
    val fragment: PhotoDirViewFragment,
    val path: String,
    val extras: HashMap<String, Any>?
) : (Result<Any?>) -> Unit {

    override operator fun invoke(r: Result<Any?>) {
        val data =
            if (!r.isFailure) {
                r.getOrNull()
            } else return
        // A payload that fails the map cast throws inside `runCatching` and is swallowed, so
        // execution still reaches the `extras` check.
        runCatching {
            (data as HashMap<String, String>)
                .takeIf {
                    it.containsKey("covers")
                }
                ?.let {
                    val vm = fragment.getViewModel()
                    val covers = it["covers"] as List<Int>
                    // The cover load runs in `viewModelScope`, so it is tied to the view model's
                    // lifetime rather than this call.
                    vm.viewModelScope.launch {
                        LoadCoversCoroutine(vm, path, covers).invoke()
                    }
                }
        }
        extras?.takeIf { it.isNotEmpty() }?.let { fragment.refreshIfNeeded() }
    }
}
