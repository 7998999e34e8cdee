/*
 * Handles a tap on a photo cell. It toggles the cell's selection unless that would pass the
 * fragment's limit, in which case a toast shows the limit. In result mode it then stores the
 * selection in the shared picture cache slot, sets the selection as the activity result and
 * finishes the activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.welririx.libphoto.ui.PhotoFragment

import java.io.Serializable

class PhotoSelectClickListener(
    val pickerFragment: PhotoFragment,
    val viewHolder: PhotoFragment.PhotoViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val piture = pickerFragment.adapter().getItem(viewHolder.layoutPosition)
        val isSelected = pickerFragment.adapter().selectedPictures.contains(piture)
        val select = !isSelected

        // Deselecting is always allowed, but selecting only while fewer than the maximum are
        // chosen. For example, with a limit of 9 and 9 already selected, the tap only shows the
        // toast.
        if (!select || pickerFragment.adapter().selectedPictures.size < pickerFragment.maxSelectCount()) {
            PhotoFragment.toggleSelection(pickerFragment, piture, select)
            pickerFragment.adapter().notifyItemChanged(viewHolder.layoutPosition)
        } else {
            Toast.makeText(
                pickerFragment.pickerContext(),
                "最多只能选择${pickerFragment.maxSelectCount()}${if (pickerFragment.mediaType() == MediaType.PHOTO) "张" else "个"}${pickerFragment.unitText()}",
                Toast.LENGTH_SHORT
            ).show()
        }
        // This runs even after a rejected tap, so result mode returns the unchanged selection.
        if (pickerFragment.isResultMode()) {
            val selectedList = pickerFragment.adapter().selectedPictures
            val pictureCache: PictureCache = PictureCache.getInstance().value as PictureCache
            val index = pickerFragment.selectionIndex()
            if (index >= 0) {
                pictureCache.pool[index]?.value = selectedList
            }
            val activity = pickerFragment.requireActivity()
            val data =
                if (pickerFragment.selectionIndex() == -9999) selectedList.lastItem as Serializable else ArrayList(
                    selectedList
                )
            // 存入result
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ok_permission_activity_result_data", data)
            })
            activity.finish()
        }
    }

}
