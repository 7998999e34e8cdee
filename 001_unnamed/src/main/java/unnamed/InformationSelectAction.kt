package unnamed

import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

/** An item of Explore's documents strip: the AI search for that category. */
class InformationSelectAction(val fragment: ExploreFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Nothing opens when no item is found at position.
        fragment.screenItems.getOrNull(position)?.let {
            SearchCollectionActivity.SearchCollectionStarter.start(fragment.requireContext(), AiSearchParam(it.name))
        }
    }
}
