/*
 * Opens the person detail screen for the tapped row, launching from the layout's context.
 */
package unnamed

import android.view.View

import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.welririx.trimphotolib.module.preview.views.RoleCanAddLayout

class PersonClickListener(val layout: RoleCanAddLayout) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(
        adapter: BaseListAdapter<*, *>,
        itemView: View,
        position: Int
    ) {
        // A null item does nothing. A missing personID becomes -1 and a missing name becomes
        // empty; the other PersonInfo fields get fixed defaults.
        val item = adapter.getItem(position) as PersonInPhotoResult.PersonInPhoto?
        item?.let {
            PersonDetailActivity.PersonDetailLauncher.start(
                layout.context,
                PersonResult.PersonInfo(
                    it.personID?.toInt() ?: -1,
                    it.name ?: "",
                    0,
                    null,
                    "",
                    it.isHide
                )
            )
        }
    }
}
