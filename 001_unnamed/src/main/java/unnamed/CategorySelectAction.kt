/*
 * Opens the collection search for a tapped position, using the name of the fragment's countryItems
 * entry at that index as the query.
 */
package unnamed

import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

class CategorySelectAction(val fragment: ExploreFragment) :
    Function1<Int?, Unit?> {
        override fun invoke(pos: Int?): Unit? {
            // A null pos throws; an index outside the list makes getOrNull give null, so nothing
            // opens.
            fragment.countryItems.getOrNull(pos!!)?.let {
                val context = fragment.requireContext()
                SearchCollectionActivity.SearchCollectionStarter.start(context, AiSearchParam(it.name))
            }
            return Unit
        }
    }
