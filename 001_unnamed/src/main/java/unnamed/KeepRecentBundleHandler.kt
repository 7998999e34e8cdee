/*
 * Wraps an untyped owner. `apply` casts the value to `MappedItem`. `handleResult` reads the
 * "keep_recent_option" choice from a bundle, stores it in album prefs, applies it as the
 * release-space filter and refreshes the view model unless a refresh is already pending.
 */
package unnamed

import android.os.Bundle
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity
import kotlinx.coroutines.flow.update

class KeepRecentBundleHandler(
    val owner: Any?
) : ValueMapper {

    override fun apply(value: Any?): Any? {
        // This cast only checks the type and throws `ClassCastException` if `owner` is not a
        // `MappingSource`.
        owner as MappingSource
        return value as MappedItem?
    }

    fun handleResult(bundle: Bundle) {
        val activity = (owner as ReleaseSpaceActivity)
        val option = bundle.getString("keep_recent_option")
        val keepRecentOption = KeepRecentOption.fromStorageValue(option)
        val viewModel = activity.getViewModel()
        // The storage value is written alongside "release_date_range" before the UI state changes.
        AlbumPrefsHolder.getInstance().put(keepRecentOption.storageValue, "release_date_range")
        viewModel.uiState.update {
            it.copy(filter = ReleaseSpaceFilter(keepRecentOption))
        }
        // The call to `refresh` is skipped when `needsRefresh` is already true.
        if (viewModel.needsRefresh) {
            return
        }
        viewModel.refresh()
    }
}
