/*
 * Starts a search filtered by album name when clicked: the content string becomes the only filter
 * in the request, keyed by FilterKey.AlbumName's key, and the result screen is opened from the
 * album detail activity.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity

class AlbumNameSearchClickListener(
    val content: String,
    val activity: AlbumDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val searchRequest = SearchRequest(
            linkedMapOf(
                FilterKey.AlbumName.key to Filter(
                    FilterKey.AlbumName.key,
                    content,
                    "",
                    null
                )
            )
        )

        SearchResultActivity.Launcher.start(activity, searchRequest)
    }
}
