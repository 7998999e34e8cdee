/*
 * Toggles selection when a media item is tapped in the local photo picker. Pictures that cannot be
 * uploaded only show a failure toast. Otherwise the row flips the picture's selected flag. If any
 * entry changed, the activity receives a copy of the picture with the change, and the item and
 * fast scroller are redrawn.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ActivitySelectLocalPhotoBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.PickerItem
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class PhotoSelectionHandler(val activity: SelectLocalPhotoActivity) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val media = item as PickerItem.MediaItem
        val pictureInfo = media.picture
        val position = media.pictureIndex
        if (!pictureInfo.isUploadSupported) {
            val string = activity.getString(R.string.UploadFail)
            ToastUtils.showToast(activity, string)
            return
        }
        val row = activity.rows
        if (row == null) {
            return
        }
        val entries = row.items
        // An out-of-range position gives null here and ends the handler without any change.
        val picture = entries.getOrNull(position) as PictureInfo?
        val pictureMenuAction = if (picture != null) {
            val themeChange = row.setSelected(
                position,
                !picture.isSelect
            )
            // A change count of zero returns without notifying the activity or redrawing anything.
            if (themeChange.changedCount == 0) {
                null
            } else {
                LocalPhotoSelectionChange(
                    (entries[position] as PictureInfo).copy(),
                    themeChange
                )
            }
        } else {
            null
        } ?: return
        activity.toggleSelection(
            pictureMenuAction.picture,
            pictureMenuAction.delta
        )
        activity.adapter.refreshItem(position)
        (activity.binding as ActivitySelectLocalPhotoBinding).fastScroller.refresh()
    }

}
