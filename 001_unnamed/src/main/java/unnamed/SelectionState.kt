package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType

/**
 * The pictures picked in the local picker, across its albums, keyed by picture id (the file path
 * when the id is blank, so the same picture in two albums counts once).
 */
class SelectionState {
    val selectedPictures = LinkedHashMap<String, PictureInfo>()

    private fun keyOf(picture: PictureInfo): String =
        picture.pictureId.takeIf { it.isNotBlank() } ?: picture.filePath

    fun add(picture: PictureInfo) {
        selectedPictures[keyOf(picture)] = picture
    }

    fun remove(picture: PictureInfo) {
        selectedPictures.remove(keyOf(picture))
    }

    fun find(picture: PictureInfo): PictureInfo? = selectedPictures[keyOf(picture)]

    /** How many pictures are picked, and how many of them photos and videos. */
    val counts: SelectionCounts
        get() = countOf(selectedPictures.values)

    /**
     * Takes [pictures] into the selection as they stand now (picked ones in, the others out) and
     * returns what they add to the counts: +1 for each picked one, -1 for each one not picked, by
     * type. For example, a picked photo and an unpicked video give (0, 1, -1).
     */
    fun deltaOf(pictures: List<PictureInfo>): SelectionDelta {
        var total = 0
        var photos = 0
        var videos = 0
        for (picture in pictures) {
            val step = if (picture.isSelect) 1 else -1
            if (picture.isSelect) add(picture) else remove(picture)
            total += step
            when (picture.type) {
                PictureType.PHOTO -> photos += step
                PictureType.VIDEO -> videos += step
                PictureType.OTHER -> Unit
            }
        }
        return SelectionDelta(total, photos, videos)
    }

    private fun countOf(pictures: Collection<PictureInfo>): SelectionCounts {
        var photos = 0
        var videos = 0
        for (picture in pictures) {
            when (picture.type) {
                PictureType.PHOTO -> photos++
                PictureType.VIDEO -> videos++
                PictureType.OTHER -> Unit
            }
        }
        return SelectionCounts(pictures.size, photos, videos)
    }
}
