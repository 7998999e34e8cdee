/*
 * Builds one album's display state. It keeps the pictures that pass the activity's current view
 * filter, in source order, and records each kept picture's source position and, by id, its display
 * position.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

internal class DisplayStateBuilder(
    private val albumPath: String,
    private val pictures: ArrayList<PictureInfo>,
    private val activity: SelectLocalPhotoActivity,
) {
    fun build(): DisplayState {
        val filter = activity.viewFilter

        val indexById = mutableMapOf<String, Int>()
        val filteredPictures = ArrayList<PictureInfo>()
        val sourceIndices = ArrayList<Int>()
        // Example: with pictures [A backed up, B, C] and NOT_BACKED_UP_ONLY, the list becomes [B,
        // C], the index array [1, 2] and the map {B: 0, C: 1}.
        val filteredPicturesWithIndex = pictures.mapIndexedNotNull { index, item ->
            val matches = when (filter) {
                PictureFilter.ALL -> true
                PictureFilter.NOT_BACKED_UP_ONLY -> !item.isBackedUp
            }
            if (matches) IndexedPicture(index = index, picture = item) else null
        }.sortedBy { it.index }
        for ((sourceIndex, picture) in filteredPicturesWithIndex) {
            val targetIndex = filteredPictures.size
            filteredPictures.add(picture)
            sourceIndices.add(sourceIndex)

            // A blank pictureId falls back to the file path, and when two pictures share a key the
            // later one's display position wins.
            val pictureId = picture.pictureId.takeIf { it.isNotBlank() } ?: picture.filePath
            indexById[pictureId] = targetIndex
        }

        return DisplayState(
            albumPath = albumPath,
            filter = filter,
            displayPictures = filteredPictures,
            displayToSourceIndex = sourceIndices.toIntArray(),
            sourceToDisplayIndex = indexById,
        )
    }
}
