/*
 * Handles clicks in the screen-object category list by opening collection search for the clicked
 * category's name.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.module.explore.activity.ScreenObjectActivity
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

class ScreenObjectItemClickListener(private val activity : ScreenObjectActivity) : BaseListAdapter.OnItemClickListener2 {
    /**
     * The item comes from the activity's categoryAdapter at this position, not from the adapter
     * argument; a non-null item that is not CategoriesInfo throws ClassCastException.
     */
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        // If the adapter is null or getItem returns null, the click does nothing.
        (activity.categoryAdapter?.getItem(position) as CategoriesResult.CategoriesInfo?)?.apply {
            SearchCollectionActivity.SearchCollectionStarter.start(activity, AiSearchParam(name))
        }
    }
}
