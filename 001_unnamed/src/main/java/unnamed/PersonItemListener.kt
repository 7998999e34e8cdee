/*
 * Opens the person page for the tapped face, looking the item up in the strip's own adapter.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

/** A face in Explore's persons strip: that person's photos. */
class PersonItemListener(
    private val adapter: PersonItemAdapter,
    private val fragment: ExploreFragment
) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        // Uses the adapter given at construction, not the parameter; a null item ends the click,
        // and another item type throws.
        val person = this.adapter.getItemOrNull(position) as PersonResult.PersonInfo? ?: return
        PersonDetailActivity.PersonDetailLauncher.start(fragment.requireContext(), person)
    }
}
