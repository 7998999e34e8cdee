/*
 * Handles the keyboard search action on the photo-location editor: empty input shows a toast,
 * location mode runs a search in the view model, and any other mode parses the text as coordinates
 * and moves the map.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity
import kotlinx.coroutines.launch

class SearchEditorActionListener(
    val searchContainer: AppCompatEditText,
    val activity: EditPhotoLocationActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed first, so whitespace-only input counts as empty and the field is cleared.
            val searchText =
                StringUtils.trim(searchContainer.text.toString()).toString()
            if (searchText.isEmpty()) {
                activity.showToast(activity.getString(R.string.explore_search_keyword_empty))
                searchContainer.setText("")
            } else if (activity.binding.layoutBottomOperation.mSearchType == SearchType.Location) {
                val viewModel = activity.getViewModel()
                // Launched in viewModelScope, so the search is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    viewModel.searchLocation(searchText)
                }
            } else {
                val latLng = activity.parseLatLng(searchText)
                val tencentMap = activity.map
                // Unparseable text or a null map leaves the camera where it is.
                if (latLng != null && tencentMap != null) {
                    activity.moveToLocation(tencentMap, latLng.latitude, latLng.longitude)
                }
            }
        }
        // Returns true for every action id, so non-search actions are consumed too.
        return true
    }
}
