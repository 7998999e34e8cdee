/*
 * Classifies a photo library item as a video if it has a positive duration, a "Video" category in
 * any case, or a file type or file-name extension in VIDEO_EXTENSIONS, checked in that order;
 * anything else is an image.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import unnamed.LocalMediaType as MediaType

val VIDEO_EXTENSIONS = setOf(
    "mp4", "mov", "m4v", "3gp", "3gpp", "mkv", "webm", "avi", "ts", "m2ts", "mpg", "mpeg",
)

fun PhotoDetail.PhotoInfo.mediaTypeOf(): MediaType {
    if (mediaDuration > 0L) return MediaType.VIDEO
    if (category.equals("Video", ignoreCase = true)) return MediaType.VIDEO
    val type = fileType?.trim()?.lowercase().orEmpty()
    if (type in VIDEO_EXTENSIONS) return MediaType.VIDEO
    val name = fileName?.trim()?.lowercase().orEmpty()
    if (name.substringAfterLast('.', "") in VIDEO_EXTENSIONS) return MediaType.VIDEO
    return MediaType.IMAGE
}
