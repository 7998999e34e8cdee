/*
 * Finds the tags that every photo in the dialog shares. It copies that result into both selected
 * and original tags, then asks the tag view model to reload.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

internal class CommonTagsCollector(private val dialog: ModifyTagDialog) {
    fun collect() {
        val intersectionTags = mutableListOf<PhotoDetail.PhotoInfo.Additional.Tag>()
        val originalTags = dialog.originalTags
        val currentTags = dialog.selectedTags
        val photos = dialog.photoItems
        // Seeds the result from the first photo, so photoItems must not be empty.
        photos[0].photoDetail?.additional?.tags?.let { tags -> intersectionTags.addAll(tags) }
        // Narrows the result photo by photo; for example, tags {a,b} then {b,c} leave {b}.
        for (index in 1 until photos.size) {
            val currentTagList = photos[index].photoDetail?.additional?.tags ?: emptyList()
            // If any photo has no tags, nothing is shared, so the result is cleared and the loop
            // stops early.
            if (currentTagList.isEmpty()) {
                intersectionTags.clear()
                break
            }
            val newTags =
                intersectionTags.intersect(currentTagList).toMutableList()
            if (newTags.isEmpty()) {
                intersectionTags.clear()
                break
            }
            intersectionTags.clear()
            intersectionTags.addAll(newTags)
        }
        // The selected and original lists start out equal.
        currentTags.clear()
        currentTags.addAll(intersectionTags)
        originalTags.clear()
        originalTags.addAll(intersectionTags)
        dialog.tagViewModel?.loadPicTagList()
    }
}
