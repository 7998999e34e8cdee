/*
 * Provides a predicate treating completed, ignored, cancelled and deleted upload tasks as
 * finished, and a function finding a media file's capture time. Files with an mp4, mov or mkv
 * extension in any case are read from container metadata, others from Exif DateTimeOriginal; a
 * parsed time is shifted by a fixed zone offset and returned as a millisecond string, else the
 * file's last-modified time is used. MediaCheckFunction exposes that function by delegation.
 */
package unnamed

import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.util.Log
import com.welririx.libphoto.model.TrimMediaInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 任务结束状态判定：已完成、已忽略、已取消或已删除时返回 true
 */
val check: (BackupUploadTask) -> Boolean = { task ->
    val state = task.status
    state == TaskStatus.COMPLETED || state == TaskStatus.IGNORED ||
            state == TaskStatus.CANCELED || state == TaskStatus.DELETED
}

/**
 * 媒体拍摄时间探针
 * 从多媒体文件中提取拍摄时间戳（毫秒），以字符串形式返回
 */
val parseMediaDateTime: (TrimMediaInfo) -> String = { mediaInfo ->
    var millis: Long? = null

    val file = File(mediaInfo.path)

    // 针对视频进行 Metadata 检索的判定
    val isVideo = FileDeleter.getExtension(file).equals("mp4", ignoreCase = true) ||
            FileDeleter.getExtension(file).equals("mov", ignoreCase = true) ||
            FileDeleter.getExtension(file).equals("mkv", ignoreCase = true)
    if (isVideo) {
        // 视频：从 Metadata 获取拍摄时间
        try {
            // Released in finally so the retriever is freed even when setDataSource or extraction
            // throws.
            val retriever = MediaMetadataRetriever()
            val dateStr = try {
                retriever.setDataSource(file.absolutePath)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
            } finally {
                retriever.release()
            }

            if (!dateStr.isNullOrEmpty()) {
                // 兼容不同的日期格式 (如 ISO 格式："20241201T130856.000Z")
                val sdf = when {
                    // Example: "20241201T130856.000Z" takes this branch and is read as UTC; a "T"
                    // without a trailing "Z" falls to the next branch.
                    dateStr.contains("T") && dateStr.endsWith("Z") -> {
                        // ISO 格式（UTC）：yyyyMMdd'T'HHmmss.SSS'Z'
                        SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                    }
                    dateStr.contains("T") -> {
                        // ISO 格式（无毫秒）
                        SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).apply {
                            timeZone = TimeZone.getDefault()
                        }
                    }
                    else -> {
                        // 紧凑数码格式：yyyyMMddHHmmss
                        SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply {
                            timeZone = TimeZone.getDefault()
                        }
                    }
                }
                
                // A ParseException from a string that fits none of the patterns is caught below,
                // leaving millis null so the fallback applies.
                millis = sdf.parse(dateStr)?.time
                Log.d("MediaDateTimeParser", "Video time (Metadata): $dateStr -> $millis")
            }
        } catch (e: Exception) {
            Log.w("MediaDateTimeParser", "Video metadata error: ${e.message}")
        }
        
    } else {
        // 照片：从 Exif 获取拍摄时间
        try {
            // A null result leaves dateStr null, which skips parsing.
            val exif = ExifHelper.openExif(file)

            // 读取拍摄原始时间
            val dateStr = exif?.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)

            if (!dateStr.isNullOrEmpty()) {
                // Exif 标准时间格式：yyyy:MM:dd HH:mm:ss
                val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getDefault()
                }
                millis = sdf.parse(dateStr)?.time
                Log.d("MediaDateTimeParser", "Photo time (Exif): $dateStr -> $millis")
            }
        } catch (e: Exception) {
            Log.w("MediaDateTimeParser", "Photo Exif error: ${e.message}")
        }
    }

    // 按 UTC 与 Asia/Shanghai 的时区差调整时间戳
    if (millis != null) {
        val utcTimeZone = TimeZone.getTimeZone("UTC")
        val acceptedLocalTimeZone = TimeZone.getTimeZone("Asia/Shanghai")
        // 计算偏移量
        val offset = acceptedLocalTimeZone.rawOffset - utcTimeZone.rawOffset
        // Example: Asia/Shanghai's raw offset is 8 h and UTC's is 0, so 28,800,000 ms is added;
        // rawOffset ignores daylight saving. The fallback is not shifted, and File.lastModified
        // gives 0 for a missing file, yielding "0".
        millis = (millis ?: 0L) + offset
    }

    // 无法解析时回退到文件的修改时间 lastModified()
    (millis ?: file.lastModified()).toString()
}

/** The upload task factory's take-time provider (kind 1): [parseMediaDateTime]. */
class MediaCheckFunction(private val kind: Int) : (TrimMediaInfo) -> String by parseMediaDateTime
