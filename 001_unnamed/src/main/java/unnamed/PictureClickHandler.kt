/*
 * Handles a tap on a picture. In kind 1 it opens the local picker's preview; otherwise it moves
 * the preview fragment's pager to the tapped picture. The picture is looked up in the fragment's
 * album list, and if found the pager jumps there. If it is not found, the fragment's pending state
 * records the current page and the picture, and the pager is redrawn so the fragment can show it.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

/**
 * Lambda expression that handles picture click actions.
 * 
 * @param fragment Picture preview fragment
 */
class PictureClickHandler(
    private val target: Any,
    private val kind: Int = 0
) : Function1<PictureInfo, Unit> {
    /**
     * The cast runs on each access and throws if target is not a PicturePreviewFragment, so any
     * kind other than 1 requires one.
     */
    private val fragment get() = target as PicturePreviewFragment
    
    override fun invoke(clickedPicture: PictureInfo) {
        // Kind 1: a picture of the local picker's grid, which opens the preview on it.
        if (kind == 1) return openLocalPreview(target as SelectLocalPhotoActivity, clickedPicture)
        val previewFragment = fragment
        val albumPictures = previewFragment.getAlbumPictures()
        val pending = previewFragment.pendingPreview
        
        if (albumPictures.isEmpty()) return
        
        val pagerBinding = previewFragment.binding
        val currentItem = pagerBinding.getViewPager2().currentItem
        
        // Locate the clicked picture in the album by id or by file path
        var foundIndex = -1
        var currentIndex = 0
        
        for (picture in albumPictures) {
            if (picture != null) {
                val pictureId = picture.pictureId
                val clickedPictureId = clickedPicture.pictureId
                // Ids count only when both are non-blank; the file path is a fallback match, and
                // the first hit wins.
                val matchById = !pictureId.isBlank() && !clickedPictureId.isBlank() && pictureId == clickedPictureId
                val matchByPath = picture.filePath == clickedPicture.filePath
                
                if (matchById || matchByPath) {
                    foundIndex = currentIndex
                    break
                }
            }
            currentIndex++
        }
        
        val targetInfo = if (foundIndex >= 0) {
            PreviewCommands.Target.Found(foundIndex)
        } else {
            PreviewCommands.Target.Missing(currentItem, clickedPicture)
        }
        
        when (targetInfo) {
            is PreviewCommands.Target.Found -> {
                val foundTarget = targetInfo
                // Any pending picture is cleared once the tapped picture is found in the album
                // list.
                if (pending.position == null || pending.position == foundTarget.index) {
                    pending.position = null
                    pending.picture = null
                } else {
                    pending.position = null
                    pending.picture = null
                }
                
                // Landing on the page already shown would fire no page change, so that case
                // refreshes the adapter and the selection UI directly.
                if (foundTarget.index != previewFragment.binding.getViewPager2().currentItem) {
                    previewFragment.binding.getViewPager2().setCurrentItem(foundTarget.index, false)
                } else {
                    val adapter = previewFragment.pagerAdapter
                    adapter?.notifyDataSetChanged()
                    previewFragment.updateSelectionUi()
                }
            }
            is PreviewCommands.Target.Missing -> {
                val missingTarget = targetInfo
                // The missing picture is tied to the page that was on screen at the tap, since
                // currentItem is read before the search.
                pending.position = missingTarget.index
                pending.picture = missingTarget.picture
                val adapter = previewFragment.pagerAdapter
                adapter?.notifyDataSetChanged()
                previewFragment.updateSelectionUi()
            }
        }
    }
}
