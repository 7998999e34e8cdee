/*
 * Saves a stream's bytes as a new image or video entry in the shared media store, and looks up
 * existing image entries by path. saveImage picks the MIME type and media table from the
 * lowercased file extension, inserts a row, then copies the receiver stream into it. On Android 10
 * and later the row is inserted as pending and is released after the copy. On older versions
 * findMediaUri is called repeatedly to find a file name that is still free, and a failed copy
 * deletes the inserted row before the exception propagates.
 */
package unnamed

import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

object ImageSaver {

    /** 系统图片目录 */
    @Suppress("DEPRECATION")
    val PICTURES_DIRECTORY: String = Environment.DIRECTORY_PICTURES

    /** 是否视频文件，通过扩展名判断 */
    fun isVideoFile(path: String): Boolean {
        // Matching is case-sensitive, so clip.MP4 gives false; saveImage passes lowercased names.
        return path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".mkv")
                || path.endsWith(".mov") || path.endsWith(".flv") || path.endsWith(".wmv")
                || path.endsWith(".3gp")
    }

    /**
     * 查询路径对应的 Uri
     * 返回 null 则表示不存在；Android 10 及以上始终返回 null
     */
    @Throws(IOException::class)
    fun findMediaUri(resolver: ContentResolver, path: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null

        val file = File(path)
        // A readable file already on disk counts as present even if the media store has no row for
        // it, and its file Uri is returned directly.
        if (file.canRead() && file.exists()) {
            Log.v("ImageExt", "query: path: $path exists")
            return Uri.fromFile(file) // file:// scheme
        }

        // Otherwise the images table is searched for a row whose DATA equals the path exactly; the
        // first row's _ID, appended to the table Uri, gives the content Uri.
        val tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        resolver.query(
            tableUri,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
            "${MediaStore.Images.Media.DATA} == ?",
            arrayOf(path),
            null
        )?.use { cursor ->
            if (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val id = cursor.getLong(columnIndex)
                val uri = ContentUris.withAppendedId(tableUri, id)
                Log.v("ImageExt", "query: path: $path exists uri: $uri")
                return uri
            }
        }
        return null
    }

    /** @param fileName 尝试使用此名称保存，但不一定按此名称 */
    @Throws(IOException::class)
    fun FileInputStream.saveImage(context: Application, fileName: String, directoryPath: String?) {
        // copyTo reads the receiver stream to its end but never closes it, so the caller keeps
        // ownership of that stream.
        val resolver = context.applicationContext.contentResolver

        // 判断是否为视频文件
        val isVideo = isVideoFile(fileName.lowercase())

        // 构建 ContentValues
        val values = ContentValues().apply {
            val fn = fileName.lowercase()
            // 根据扩展名设置 MIME_TYPE
            val mimeType = when {
                fn.endsWith(".png") -> "image/png"
                fn.endsWith(".jpg") || fn.endsWith(".jpeg") -> "image/jpeg"
                fn.endsWith(".webp") -> "image/webp"
                fn.endsWith(".gif") -> "image/gif"
                isVideoFile(fn) -> "video/*" // 简单视频 MIME 类型
                else -> null
            }

            // Media store date columns count seconds, so milliseconds are divided by 1000.
            val now = System.currentTimeMillis() / 1000

            // For videos mimeType is never null, since isVideoFile has already matched the same
            // lowercased name.
            if (isVideo) {
                // 视频文件设置
                put(MediaStore.Video.Media.MIME_TYPE, mimeType)
                put(MediaStore.Video.Media.DATE_ADDED, now)
                put(MediaStore.Video.Media.DATE_MODIFIED, now)
                // 其他必要设置可在具体处再填充
            } else {
                // 图片文件设置
                if (mimeType != null) {
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                }
                put(MediaStore.Images.Media.DATE_ADDED, now)
                put(MediaStore.Images.Media.DATE_MODIFIED, now)
            }
        }

        // Yields null when the target directory cannot be created or when insert returns null.
        val uri: Uri? = run {
            // 选择集合与 DISPLAY_NAME/DATA 填充
            val collection: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 及以上
                val data = directoryPath ?: PICTURES_DIRECTORY
                // A given path is absolute and goes into DATA; the default is a directory name,
                // which only RELATIVE_PATH takes.
                val pathColumn = if (directoryPath != null) MediaStore.MediaColumns.DATA else MediaStore.MediaColumns.RELATIVE_PATH
                if (isVideo) {
                    // 视频：DISPLAY_NAME / DATA / IS_PENDING
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                    values.put(pathColumn, data)
                    // The entry stays pending until the copy below succeeds and clears the flag.
                    values.put(MediaStore.Video.Media.IS_PENDING, 1)
                    collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    // 图片
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    values.put(pathColumn, data)
                    values.put(MediaStore.Images.Media.IS_PENDING, 1)
                    collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }
            } else {
                // Android 9 及以下，需要手动处理重名
                val picsDir = Environment.getExternalStoragePublicDirectory(PICTURES_DIRECTORY)
                    .let { if (directoryPath != null) File(directoryPath).parentFile else it }
                // A missing directory is created first; if that fails, nothing is inserted.
                if (!picsDir.exists() && !picsDir.mkdirs()) {
                    Log.e("ImageExt", "save: error: can't create Pictures directory")
                    return@run null
                }
                // While findMediaUri reports the path as taken, names of the form
                // basename(n).extension are tried, with n counting up from 1. With basename photo
                // and extension jpg, a taken photo.jpg leads to photo(1).jpg, then photo(2).jpg.
                var outFile = File(picsDir, fileName)
                val basename = FileDeleter.getBaseName(outFile)
                val extension = FileDeleter.getExtension(outFile)
                var nextId = 1

                // 重复查询得到不重复的文件名
                while (findMediaUri(resolver, outFile.absolutePath) != null) {
                    outFile = File(picsDir, "$basename($nextId).$extension")
                    nextId++
                }
                val absPath = outFile.absolutePath

                // Both DISPLAY_NAME and DATA take the deduplicated name, so the row matches the
                // file chosen above.
                if (isVideo) {
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, outFile.name)
                    values.put(MediaStore.Video.Media.DATA, absPath)
                    collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, outFile.name)
                    values.put(MediaStore.Images.Media.DATA, absPath)
                    collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                Log.v("ImageExt", "save file: $absPath")
            }

            // insert
            resolver.insert(collection, values)
        }

        // An insert that gives no uri is only logged; one that throws reaches the caller.
        if (uri == null) {
            // This path also covers a directory that could not be created, which logs its own
            // error before this warning.
            Log.w("ImageExt", "insert: error: uri == null")
            return
        }

        // 打开输出流
        // The picture's bytes go into the new entry, which then stops being pending (Android 10+).
        runCatching<Unit> {
            (resolver.openOutputStream(uri) ?: throw FileNotFoundException(uri.toString())).use { copyTo(it) }
            // Runs after use has closed the output stream. Only Android 10+ rows were inserted as
            // pending, so only they need the flag cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
        }.onFailure { e: Throwable ->
            runCatching { resolver.delete(uri, null, null) }
            // The inserted row is deleted first, and any error from that delete is ignored.
            // FileNotFoundException (which includes a null output stream) and SecurityException
            // are logged and then rethrown below; other errors are rethrown at once, so every
            // failure reaches the caller.
            when (e) {
                is FileNotFoundException ->
                    Log.e("ImageExt", "save: open stream error: $e")
                is SecurityException ->
                    Log.e("ImageExt", "has no access to: $uri")
                else ->
                    throw e
            }
            throw e
        }
    }
}
