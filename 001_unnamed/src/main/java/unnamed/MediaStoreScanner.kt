/*
 * Reads every row the given MediaStore uri returns and turns the usable ones into TrimMediaInfo
 * items for a callback. Each row goes through a chain of filters: only images and videos, no
 * hidden file or hidden parent folder, an extension from formatList when that list is not empty, a
 * file that exists, and a minimum size for videos. Kept rows get their second-based dates turned
 * into milliseconds and a month label. The callback receives the whole list once, after the cursor
 * has been read.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.welririx.libphoto.model.PictureType
import com.welririx.libphoto.model.TrimMediaInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

object MediaStoreScanner {

    @SuppressLint("SimpleDateFormat")
    private val dataFormat by lazy { SimpleDateFormat("yyyy年MM月") }

    @SuppressLint("SimpleDateFormat")
    private val dataFormat2 = SimpleDateFormat("yyyy年MM月dd日")

    fun scanPictures(
        context: Context,
        uri: Uri,
        formatList: List<String>,
        on: MediaListCallback
    ) {
        // No selection, arguments or sort order are given, so every row comes back in the
        // provider's default order.
        val cursor: Cursor? = context.contentResolver.query(
            uri,
            arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.MediaColumns.DATE_MODIFIED
            ),
            null,
            null,
            null
        )
        // A null cursor returns at once and the callback is never called.
        if (cursor == null) {
            return
        }
        cursor.use {
            // An empty cursor skips the callback as well. A cursor with rows calls it even if
            // every row is filtered out, passing an empty list.
            if (cursor.count > 0) {
                val photoList: MutableList<TrimMediaInfo> = ArrayList()
                while (cursor.moveToNext()) {
                    // Any exception on a row, including the id!! below on a null id, is printed
                    // and only that row is skipped.
                    try {
                        val id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                        val displayName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                        // An empty or null path gives no file, and such a row is later logged as a
                        // read failure.
                        val file = if (path.isNullOrEmpty()) null else File(path)
                        val size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))
                        val dateAdded =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED))
                        val dateModified =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED))
                        val type =
                            when (cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))) {
                                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> PictureType.PHOTO
                                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> PictureType.VIDEO
                                else -> null
                            }
                        type ?: continue

                        // 是否是视频
                        val isVideo = type == PictureType.VIDEO
                        // Images always get 0, so DURATION is only read for videos.
                        val duration = if (isVideo) {
                            cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION))
                        } else {
                            0L
                        }

                        if (file?.parentFile?.name?.startsWith(".") == true || file?.name?.startsWith(".") == true) {
                            // 文件夹是隐藏文件夹或文件是隐藏文件
                            continue
                        }

                        // 不支持的格式过滤
                        if (formatList.isNotEmpty()) {
                            // The extension is lowercased before the check, so formatList must
                            // hold lowercase entries; a file with no path gives null, which no
                            // list of strings contains.
                            val extension: String? = file?.getFileExtension()?.lowercase(Locale.ROOT)
                            if (extension !in formatList) {

                                TrimLogger.get().v(
                                    "PhotoScanner",
                                    "不支持的格式:${file?.getFileExtension()}"
                                )
                                continue
                            }
                        }

                        // Photos are kept at any size, but a video needs at least 4096 bytes, so a
                        // 4095-byte video is dropped and logged.
                        if (file != null && file.exists() && (type == PictureType.PHOTO || size >= 4096)) {
                            // MediaStore dates are in seconds: dateModified 1700000000 becomes
                            // 1700000000000 ms, and that millisecond value is what the month
                            // format receives; a formatting failure leaves the label empty.
                            val info = TrimMediaInfo(
                                id = id!!,
                                path = file.absolutePath,
                                size = size,
                                type = type,
                                duration = if (isVideo) duration.formatMilliseconds() else "",
                                formatDate = runCatching { dataFormat.format(dateModified * 1000L) }.getOrDefault(
                                    ""
                                ),
                                dateModified = dateModified * 1000,
                                dateAdded = dateAdded * 1000,
                            )
                            photoList.add(info)
                        } else {
                            TrimLogger.get().v("PhotoSelector:", "照片或视频读取失败：path=$path, name=$displayName")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // An exception thrown by the callback is printed and not passed on to the
                    // caller.
                    on.invoke(photoList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
