package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.module.explore.activity.ScreenObjectActivity
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

class ScreenObjectItemClickListener(private val activity : ScreenObjectActivity) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        // If adapter4 is null or getItem returns null, the click does nothing.
        activity.adapter4?.getItem(position)?.apply {
            // The item's name is what AiSearchParam receives.
            SearchCollectionActivity.start(activity, AiSearchParam(name))
        }
    }
}
