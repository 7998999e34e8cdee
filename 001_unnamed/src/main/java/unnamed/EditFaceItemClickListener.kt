/*
 * Item-click listener for the edit-face screen's bottom list: it looks up the tapped item in the
 * adapter and opens the person editor only when that item is non-null and hadPerson() is false.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.preview.editFace.EditFaceActivity

class EditFaceItemClickListener(private val activity: EditFaceActivity) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        activity.binding.run {
            val person = layoutBottomOperation.mAdapter.getItem(position)
            if (person != null && !person.hadPerson()) {
                activity.openPersonEditor(person)
            }
        }
    }
}
