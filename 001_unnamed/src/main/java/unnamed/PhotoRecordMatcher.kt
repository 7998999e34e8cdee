/*
 * Tests whether a local media record matches one PhotoDetail photo. The record must first have the
 * same media type. Non-videos then compare file size. Videos compare duration through the
 * planner's matchesDurationHint.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

internal class PhotoRecordMatcher(private val planner: DeleteWithLocalPlanner, photoInfo: PhotoDetail.PhotoInfo) :
    Function1<LocalMediaRecord, Boolean> {
    private val photoInfo = photoInfo

    // Same media type first; videos then match by duration, everything else by file size.
    override fun invoke(record: LocalMediaRecord): Boolean {
        val sameType = record.mediaType == photoInfo.mediaTypeOf()
        if (!sameType) return false
        val targetDuration = photoInfo.mediaDuration
        if (record.mediaType != LocalMediaType.VIDEO) {
            return record.sizeBytes == photoInfo.fileSize
        }

        // A video whose target duration is zero or negative matches on type alone.
        if (targetDuration <= 0) {
            return true
        }
        return planner.matchesDurationHint(
            record.durationMs,
            targetDuration.toLong(),
        )
    }
}
