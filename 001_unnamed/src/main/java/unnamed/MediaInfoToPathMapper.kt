/*
 * Maps a media item to its taken time, formatted as a medium date string.
 */
package unnamed

import com.welririx.libphoto.model.TrimMediaInfo

class MediaInfoToPathMapper : Function1<TrimMediaInfo, String?> {
    override fun invoke(mediaInfo: TrimMediaInfo): String? {
        return DateTimeUtils.formatMediumDate(mediaInfo.takenTime)
    }
}
