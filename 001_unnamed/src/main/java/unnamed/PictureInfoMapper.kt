/*
 * Maps a local PictureInfo to a list of TrimMediaInfo. The list has one entry for the picture,
 * plus a video entry when it is a dynamic photo with a non-blank paired video id and path. The
 * companion goes the other way: it turns a release-space item into a PictureInfo that is always
 * marked as backed up. It returns null when the item has no usable path or its preview mode is
 * UNSUPPORTED. Dates in both directions are formatted as yyyy-MM-dd in the default time zone.
 */
package unnamed

import com.welririx.libphoto.model.PictureType
import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PictureInfoMapper : Function1<PictureInfo, Any?> {
    override fun invoke(picture: PictureInfo): Any? {
        // Falls back to the create stamp, then to the modify stamp.
        var takenStamp = picture.dateTakenStamp
        // For example, with a taken stamp of 0, a create stamp of 0 and a modify stamp of 1700,
        // the taken time becomes 1700.
        if (takenStamp <= 0L) {
            takenStamp = if (picture.createStamp > 0L) picture.createStamp else picture.modifyStamp
        }
        // Any picture type other than PHOTO is mapped to VIDEO.
        val mediaList: MutableList<TrimMediaInfo?> =
            arrayListOf(
                TrimMediaInfo(
                    picture.id,
                    picture.path,
                    picture.size,
                    if (picture.type === com.welririx.trimphotolib.module.album.localpic.bean.PictureType.PHOTO) PictureType.PHOTO else PictureType.VIDEO,
                    picture.duration,
                    picture.modifyDate,
                    picture.modifyStamp,
                    takenStamp,
                    null,
                    picture.isCollect
                )
            )
        // The paired video is read from the same PictureInfo and shares its collect flag.
        val videoId = picture.dynamicPhotoVideoId
        val videoPath = picture.dynamicPhotoVideoPath
        if (picture.isDynamicPhoto && videoId != null && !StringUtils.isBlank(videoId) && videoPath != null && !StringUtils.isBlank(
                videoPath
            )
        ) {
            // The video entry has an empty duration. Its taken time falls back to the video's
            // modify stamp when the create stamp is not positive.
            mediaList.add(
                TrimMediaInfo(
                    videoId,
                    videoPath,
                    picture.dynamicPhotoVideoSize,
                    PictureType.VIDEO,
                    "",
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                        Date(picture.dynamicPhotoVideoModifyStamp)
                    ),
                    picture.dynamicPhotoVideoModifyStamp,
                    if (picture.dynamicPhotoVideoCreateStamp > 0) picture.dynamicPhotoVideoCreateStamp else picture.dynamicPhotoVideoModifyStamp,
                    null,
                    picture.isCollect
                )
            )
        }
        // The result is returned as a read-only copy typed as Any?.
        return mediaList.toList()
    }

    companion object {
        /**
         * A release-space item as a picture for the preview, selected as the item is; null when it
         * has no path or its [media] cannot be previewed.
         */
        fun toPictureInfo(item: ReleaseSpaceItemState, media: PreviewMode): PictureInfo? {
            // A null, empty or whitespace-only path gives null before the mode is checked.
            val path = item.mediaPath?.takeIf { it.isNotBlank() } ?: return null
            if (media == PreviewMode.UNSUPPORTED) return null
            // The item's taken time fills both createStamp and dateTakenStamp. The image path is
            // repeated as dynamicPhotoImagePath only for dynamic photos.
            return PictureInfo(
                id = item.id,
                path = path,
                size = item.sizeBytes,
                type = if (media == PreviewMode.VIDEO) {
                    // Only PreviewMode.VIDEO becomes a video; every other supported mode is
                    // treated as a photo.
                    com.welririx.trimphotolib.module.album.localpic.bean.PictureType.VIDEO
                } else {
                    com.welririx.trimphotolib.module.album.localpic.bean.PictureType.PHOTO
                },
                duration = item.durationText ?: "",
                modifyDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(item.dateModifiedMs)),
                modifyStamp = item.dateModifiedMs,
                createStamp = item.dateTakenMs,
                isSelect = item.isSelected,
                dateTakenStamp = item.dateTakenMs,
                isDynamicPhoto = item.isDynamicPhoto,
                dynamicPhotoImagePath = if (item.isDynamicPhoto) path else null,
                dynamicPhotoVideoPath = item.dynamicPhotoVideoPath,
                dynamicPhotoVideoId = item.dynamicPhotoVideoId,
                dynamicPhotoVideoSize = item.dynamicPhotoVideoSize,
                dynamicPhotoVideoCreateStamp = item.dynamicPhotoVideoDateTakenMs,
                dynamicPhotoVideoModifyStamp = item.dynamicPhotoVideoDateModifiedMs,
                isBackedUp = true,
            )
        }
    }
}
