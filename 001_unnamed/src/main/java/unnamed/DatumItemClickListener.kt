/*
 * Opens the AI collection search for a tapped document category. The row at the tapped position is
 * read from the adapter, and its name becomes the search query.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.module.explore.activity.DatumActivity
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

/** A document category (screenshots, receipts, ...): the AI search for it. */
class DatumItemClickListener(private val activity: DatumActivity) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        // A position with no item ends the click with nothing opened.
        val item = adapter.getItemOrNull(position) as CategoriesResult.CategoriesInfo? ?: return
        SearchCollectionActivity.SearchCollectionStarter.start(activity, AiSearchParam(item.name))
    }
}
