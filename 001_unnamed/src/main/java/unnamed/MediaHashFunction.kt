package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.backup.data.repository.HashFileBackupFileHashCalculator

class MediaHashFunction() : Function1<TrimMediaInfo, Any?> {
    /**
     * One calculator per function instance, reused for every item.
     */
    private val hashCalculator = HashFileBackupFileHashCalculator()

    override fun invoke(mediaInfo: TrimMediaInfo): Any? {
        mediaInfo.run {
            // The directory is the part of the path before the last slash, or empty when the path
            // has none.
            val item = MediaItem(
                mediaId,
                path,
                fileName(),
                mimeType,
                dateModified,
                size,
                mediaType(),
                StringUtils2.substringBeforeLast('/', path, ""),
                contentHash()
            )
            return hashCalculator.calculateFileHash(item)
        }
    }
}
