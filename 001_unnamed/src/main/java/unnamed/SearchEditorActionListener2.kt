/*
 * Handles the keyboard search action on the search fragment. It validates the typed keyword and
 * records it in a search history kept as JSON in AlbumPrefs under
 * UserSession.prefKey("search_history"). It then opens the results screen with the keyword added
 * to the fragment's search request.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentSearchBinding
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity

class SearchEditorActionListener2(
    @JvmField val fragment: SearchFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_SEARCH is handled; other actions return false so default editor handling
        // continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val keyword = (fragment.binding as FragmentSearchBinding).etSearch.text.toString()
                .trim()
            // Whitespace-only input trims to empty. In that case a message is shown, the field is
            // cleared and the action is consumed without saving or searching.
            if (keyword.isEmpty()) {
                val err: String = fragment.getString(R.string.explore_search_keyword_empty)
                fragment.showMessage(err)
                (fragment.binding as FragmentSearchBinding) .etSearch.setText("")
                return true
            }
            var historyJson: String? = AlbumPrefs.instance.getString(
                UserSession.prefKey("search_history"),
                ""
            )
            // History maps each keyword to its last-search time in epoch milliseconds, stored as a
            // string. Repeating a keyword overwrites its time instead of adding an entry.
            if (historyJson.isNullOrEmpty()) {
                val saveMap = HashMap<String, String>()
                saveMap[keyword] = System.currentTimeMillis().toString()
                AlbumPrefs.instance.putString(
                    JsonParser.toJson(saveMap),
                    UserSession.prefKey("search_history")
                )
            } else {
                val map = JsonParser.fromJson(
                    historyJson,
                    HashMap::class.java
                ) as HashMap<String, String>
                map[keyword] = System.currentTimeMillis().toString()
                // The map grows by at most one per search, so removing one entry keeps it at 10.
                // The oldest entry is found by comparing timestamp strings, which matches numeric
                // order while all have the same digit count. Example: ten stored keywords plus a
                // new one give 11, so the one with the smallest time is dropped.
                if (map.size > 10) {
                    // Drop the oldest entry
                    val entryToRemove: MutableMap.MutableEntry<String, String>? = map.entries.minByOrNull { it.value }
                    map.remove(entryToRemove?.key)
                }
                AlbumPrefs.instance.putString(
                    JsonParser.toJson(map),
                    UserSession.prefKey("search_history")
                )
                // Only this branch refreshes the displayed history; the first-save branch above
                // does not call showSearchHistory.
                fragment.showSearchHistory(JsonParser.toJson(map))
            }
            val context: Context = fragment.requireContext()
            val request = fragment.viewModel.getSearchRequest()
            // The keyword is stored as both key and value in the request's filtersMap before the
            // results activity starts.
            request.filtersMap[keyword] = keyword
            SearchResultActivity.start(
                context,
                request
            )
            return true
        }
        return false
    }
}
