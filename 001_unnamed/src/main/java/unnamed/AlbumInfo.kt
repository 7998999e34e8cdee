/*
 * Holds one album's metadata, its loaded pictures and its selection state, and keeps the album
 * counts in step with each picture's isSelect and isUploadSupported flags. Constructor defaults
 * derive the counts from the pictures passed in. updatePictures replaces the loaded page after
 * each query, then reconciles selection itself or through updateSelectionState.
 * countSelectablePictures supplies the selectable total to both.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/**
 * 相册数据
 */
data class AlbumInfo(
    val name: String,
    val cover: PictureInfo,
    val pictures: MutableList<PictureInfo> = ArrayList(),
    val path: String,
    var pictureCount: Int,
    var selectablePictureCount: Int = pictures.count { it.isUploadSupported },
    var isSelect: Boolean = false,
    var selectedCount: Int = if (isSelect) {
        selectablePictureCount
    } else {
        pictures.count { it.isSelect }
    },
    var isPicturesLoaded: Boolean = pictures.isNotEmpty(),
    val bucketId: String? = null,
    var loadedPictureCount: Int = pictures.size,
    var nextQueryOffset: Int = loadedPictureCount,
    var hasMorePictures: Boolean = false
) {

    // Recounts from the list when the album is fully loaded or the stored count is negative.
    // Otherwise it trusts selectablePictureCount, which can include pictures not yet loaded.
    fun countSelectablePictures(): Int {
        return if (
            isPicturesLoaded || selectablePictureCount < 0
        ) {
            pictures.count { it.isUploadSupported }
        } else {
            selectablePictureCount
        }
    }

    fun updatePictures(
        nextQueryOffset: Int,
        newPictures: List<PictureInfo>,
        hasMorePictures: Boolean
    ) {
        pictures.clear()
        pictures.addAll(newPictures)
        loadedPictureCount = pictures.size
        this.nextQueryOffset = nextQueryOffset
        this.isPicturesLoaded = !hasMorePictures
        this.hasMorePictures = hasMorePictures
        // Backfills a missing total: a pictureCount of 0 with 20 pictures loaded becomes 20.
        if (pictureCount <= 0) {
            pictureCount = pictures.size
        }
        if (isPicturesLoaded) {
            selectablePictureCount = pictures.count { it.isUploadSupported }
        }
        if (isSelect) {
            pictures.forEach { it.isSelect = it.isUploadSupported }
            selectedCount = countSelectablePictures()
            if (selectedCount == 0) {
                isSelect = false
            }
        } else {
            updateSelectionState()
        }
    }

    fun updateSelectionState() {
        if (!isPicturesLoaded) {
            this.selectedCount = pictures.count { it.isSelect }
            val selectablePicturesThusFar = pictures.count { it.isUploadSupported }
            // While the album is partly loaded, it stays selected only if every loaded selectable
            // picture is selected, and selectedCount then takes the full selectable total.
            if (isSelect && selectedCount == selectablePicturesThusFar) {
                this.selectedCount = countSelectablePictures()
            } else {
                this.isSelect = false
            }
            return
        }
        this.selectedCount = pictures.count { it.isSelect }
        // Needs at least one selectable picture, so an album with none is never marked selected.
        this.isSelect = countSelectablePictures() > 0 && selectedCount == countSelectablePictures()
    }
}
