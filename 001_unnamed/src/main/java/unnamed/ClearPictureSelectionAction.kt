/*
 * Runs after a picture's selection changes. When the picture has been deselected and it matches
 * the fragment's pending preview, both the pending and preview pictures are cleared and the pager
 * adapter is redrawn. The selection UI is updated in every case.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

class ClearPictureSelectionAction(val selected: Boolean,val fragment: PicturePreviewFragment,val picture: PictureInfo) : () -> Unit {
    override fun invoke() {
        if (!selected) {
            val pendingPreview = fragment.pendingPreview
            val target: PictureInfo = picture
            val pending = pendingPreview.pendingPicture
            val hasPending = pending != null
            if (hasPending) {
                val pendingId = pending!!.pictureId
                val targetId = target.pictureId
                // Ids are compared only when both pass the w32.F check; otherwise the path
                // comparison on the next line decides alone.
                val sameId = !w32.F(pendingId) && !w32.F(targetId) && pendingId == targetId
                val samePath = pending.filePath == target.filePath

                if (sameId || samePath) {
                    pendingPreview.previewPicture = null
                    pendingPreview.pendingPicture = null
                    val adapter = fragment.pagerAdapter
                    adapter?.notifyDataSetChanged()
                }
            }

        }
        fragment.updateSelectionUi()
    }
}
