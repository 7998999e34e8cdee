/*
 * Opens EXIF data: a path starting with file:/ is parsed as a Uri and read through the app's
 * content resolver, returning null when there is no app, resolver or stream, while any other path
 * goes to ExifInterface directly.
 */
package unnamed

import android.media.ExifInterface
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

object ExifHelper {

    private val cache = ConcurrentHashMap<Any, Any>()

    // 打开 EXIF
    @Throws(IOException::class)
    fun openExif(file: File): ExifInterface? {
        if (file.path.startsWith("file:/")) {
            AppGlobals.app?.contentResolver?.openInputStream(Uri.parse(file.path))?.use { inputStream
                -> return ExifInterface(inputStream) }
            return null
        }
        return ExifInterface(file.path)
    }
}
