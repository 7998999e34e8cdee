/*
 * Handles a tap on a saved search. It timestamps the entry and stores the history as JSON with a
 * key built from search_history. It then opens search results with the entry added as a filter and
 * closes the host activity.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import java.util.HashMap

class SearchHistoryClickListener(private val history: HashMap<Any?, Any?>, private val entry: Map.Entry<Any?, Any?>, private val fragment: SearchFragment) : View.OnClickListener {
    public override fun onClick(view: View?) {
        history.put(entry.key, System.currentTimeMillis().toString())
        AlbumPrefs.getInstance().putString(JsonParser.toJson(history), UserSession.buildKey("search_history"))
        // The entry's key is used as both filter key and value.
        SearchResultActivity.Launcher.start(fragment.requireContext(), fragment.viewModel.currentSearchRequest().also { request ->
            (request.filtersMap as MutableMap<Any?, Any?>).put(entry.key, entry.key)
        })
        fragment.activity?.finish()
    }
}
