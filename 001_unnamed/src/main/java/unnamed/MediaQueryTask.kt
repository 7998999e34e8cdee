/*
 * Queries the external MediaStore files table for image and video rows with the newest id first.
 * It returns the content URIs of the first 50 rows as strings. The query runs on the context held
 * by the given observer context's holder.
 */
package unnamed

import android.net.Uri
import android.provider.MediaStore

class MediaQueryTask(private val mediaSource: ObserverContext) : () -> List<String> {
    override fun invoke(): List<String> {
        val appContextHolder = mediaSource.appContextHolder
        // Up to 50 newest image/video entries; any failure yields an empty list
        val uris: List<Uri> = try {
            val cols = arrayOf("_id")
            // These values are bound in order to the four ? placeholders: two media_type values
            // and two MIME prefixes matched by LIKE.
            val result = listOf("1", "3", "image/%", "video/%")
            appContextHolder.context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                cols,
                "(media_type = ? OR media_type = ? OR mime_type LIKE ? OR mime_type LIKE ?)",
                result.toTypedArray(),
                "_id DESC"
            )?.use { cursor ->
                var count = 0
                val searchIdList = ArrayList<Uri>()
                while (cursor.moveToNext() && count < 50) {
                    val columnIndex = cursor.getColumnIndex("_id")
                    // getColumnIndex gives -1 when the column is absent, so such rows are skipped
                    // and do not count toward the 50.
                    if (columnIndex >= 0) {
                        searchIdList.add(Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), cursor.getLong(columnIndex).toString()))
                        count++
                    }
                }
                searchIdList
            } ?: emptyList()
        } catch (th: Throwable) {
            emptyList()
        }
        return uris.map { it.toString() }
    }
}
