/*
 * Describes one local photo or video to back up and derives string keys from its media id,
 * timestamps and size. The several key forms let the same item be matched even when some of those
 * fields are missing.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import java.io.File

/** 备份数据结构类，表示要备份的媒体项 */
data class BackupMediaItem(
    val mediaStoreId: String,
    val absolutePath: String,
    val displayName: String,
    val sizeBytes: Long,
    val createdAtMillis: Long,
    val modifiedAtMillis: Long,
    val generationModified: Long = 0,
    val isVideo: Boolean,
    val parentPath: String,
    val parentName: String
) {
    /**
     * Uses generationModified when it is positive, else modifiedAtMillis. For example, id 42,
     * generation 0, modified 1000 and size 500 give "42_1000_500".
     */
    val primaryKey: String get() {
        val primary = if (generationModified > 0) generationModified else modifiedAtMillis
        return "${mediaStoreId}_${primary}_${sizeBytes}"
    }

    val createdKey: String get() {
        return "${mediaStoreId}_${createdAtMillis}"
    }

    val modifiedKey: String get() {
        return "${mediaStoreId}_${modifiedAtMillis}"
    }

    /**
     * Keys run from most to least specific. When generationModified is not positive, distinct
     * drops the second key, because it then equals primaryKey.
     */
    val lookupKeys: List<String> get() {
        return listOf(
            primaryKey,
            "${mediaStoreId}_${modifiedAtMillis}_$sizeBytes",
            "${mediaStoreId}_${modifiedAtMillis}"
        ).distinct()
    }

    companion object {
        /** A local picture as a backup item, keyed by its media id. */
        fun fromPictureInfo(picture: PictureInfo): Pair<String, BackupMediaItem> {
            val file = File(picture.filePath)
            // generationModified keeps its default of 0 here, so primaryKey falls back to the
            // modify stamp. The parent fields become empty strings when the path has no parent.
            return picture.pictureId to BackupMediaItem(
                mediaStoreId = picture.pictureId,
                absolutePath = picture.filePath,
                displayName = file.name,
                sizeBytes = picture.size,
                createdAtMillis = picture.createStamp,
                modifiedAtMillis = picture.modifyStamp,
                isVideo = picture.type == PictureType.VIDEO,
                parentPath = file.parent.orEmpty(),
                parentName = file.parentFile?.name.orEmpty(),
            )
        }
    }
}
