/*
 * When a group is clicked, shows a CommonDialog with merge-group title and text and cancel and
 * confirm buttons from the fragment's resources. Confirming is handled by MergeConfirmListener,
 * which gets the fragment, the adapter and the clicked position.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.R

class MergeGroupClickListener(private val fragment:MergeFragment): BaseListAdapter.OnItemClickListener{
    override fun onItemClick(adpter: BaseListAdapter<*, *>, view: View, position: Int){
        val dialog = CommonDialog(fragment.requireContext())
        dialog.setTitle(fragment.getString(R.string.mergeGroup))
        dialog.setContent(fragment.getString(R.string.mergeGroupContent))
        dialog.setCancelButton(fragment.getString(R.string.cancel))
        dialog.setConfirmButton(fragment.getString(R.string.confirm))
        dialog.setListener(RepeatSimilarPhotoFragment.MergeConfirmListener(fragment,adpter,position))
        dialog.show()
    }
}
