/*
 * Turns a TrimMediaInfo into a BackupMediaItem and returns the hash computed for it by a single
 * calculator that is reused across calls.
 */
package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.backup.data.repository.HashFileBackupFileHashCalculator

class MediaHashFunction() : Function1<TrimMediaInfo, Any?> {
    private val hashCalculator = HashFileBackupFileHashCalculator()

    override fun invoke(mediaInfo: TrimMediaInfo): Any? {
        mediaInfo.run {
            // The parent path is everything before the last slash, so /a/b/c.jpg gives /a/b, and a
            // path with no slash gives an empty string.
            val item = BackupMediaItem(
                mediaId,
                path,
                fileName(),
                fileSize(),
                takenTime,
                dateModified,
                isVideo = isVideo(),
                parentPath = path.substringBeforeLast('/', ""),
                parentName = parentName()
            )
            return hashCalculator.calculateFileHash(item)
        }
    }
}
