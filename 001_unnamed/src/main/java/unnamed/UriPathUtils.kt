package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Local paths of shared URIs. */
object UriPathUtils {
    /**
     * The path of a file:// URI, or, for a content:// URI, a copy of its content under cache/TRIM/FileStorage with
     * the name the provider gives; null when the URI cannot be read.
     */
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        val target = File(context.cacheDir, "TRIM/FileStorage/" + File(name).name)
        return try {
            val input = resolver.openInputStream(uri) ?: return null
            target.parentFile?.mkdirs()
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
