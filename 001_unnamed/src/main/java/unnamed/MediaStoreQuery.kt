/*
 * Looks up MediaStore rows for a batch of gallery entries by id and turns each image or video row
 * into a ReleaseSpaceMediaVersion. The companion function forwards to the private query. That
 * query builds the columns and an IN clause, runs it on the external files table and reads the
 * cursor. A failed or null query yields null rather than an empty list.
 */
package unnamed

import android.content.ContentResolver
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore.MediaColumns

/**
 * 根据指定的图片/视频列表查询到图片/视频的版本信息。
 */
internal class MediaStoreQuery(private val contentResolver: ContentResolver) {

    private fun query(mediaList: List<GalleryRequestHolder.Entry>, use30: Boolean): List<ReleaseSpaceMediaVersion>? {
        val columnNames = buildList<String> {
            add(MediaColumns._ID)
            add(FileColumns.MEDIA_TYPE)
            add(MediaColumns.SIZE)
            add(MediaColumns.DATE_MODIFIED)
            // GENERATION_MODIFIED is requested only when use30 is set, and the reader below copes
            // when the column is absent.
            if (use30) {
                add(FileColumns.GENERATION_MODIFIED)
            }
        }

        // For three entries this gives "_id IN (?, ?, ?)", and selectionArgs supplies the ids in
        // the same order.
        val whereClause = MediaColumns._ID.let { imageIdColumnName ->
            "$imageIdColumnName IN (" +
            mediaList.joinToString(separator = ", ", transform = { "?" }) +
            ")"
        }
        val selectionArgs = mediaList.map { it.id }

        // Any exception thrown by the query is caught here and treated like a null cursor.
        val cursor = runCatching {
            contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                columnNames.toTypedArray(),
                whereClause,
                selectionArgs.toTypedArray(),
                null
            )
        }.getOrNull()

        cursor ?: return null

        val list = cursor.use {
            val idColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns._ID)
            val typeColumnIndex = cursor.getColumnIndexOrThrow(FileColumns.MEDIA_TYPE)
            val sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.SIZE)
            val dateModifyColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATE_MODIFIED)
            // getColumnIndex returns -1 when the column was not projected, which is why the read
            // below checks for a non-negative index.
            val generationModifyColumnIndex = cursor.getColumnIndex(FileColumns.GENERATION_MODIFIED)

            buildList<ReleaseSpaceMediaVersion> {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(idColumnIndex)
                    // Rows that are neither images nor videos are skipped by continue, so the
                    // result can be shorter than mediaList.
                    val type = when (cursor.getInt(typeColumnIndex)) {
                        FileColumns.MEDIA_TYPE_IMAGE -> LocalMediaType.IMAGE
                        FileColumns.MEDIA_TYPE_VIDEO -> LocalMediaType.VIDEO
                        else -> continue
                    }
                    val size = cursor.getLong(sizeColumnIndex)
                    // DATE_MODIFIED holds seconds, so multiplying by 1000 gives milliseconds; for
                    // example, 1700 becomes 1700000.
                    val dateModifiedMills = cursor.getLong(dateModifyColumnIndex) * 1000L
                    val generationModifiedVersion = if (generationModifyColumnIndex >= 0) {
                        cursor.getLong(generationModifyColumnIndex)
                    } else 0L

                    val item = ReleaseSpaceMediaVersion(
                        mediaId = id,
                        mediaType = type,
                        size = size,
                        dateModifiedMills = dateModifiedMills,
                        generationModifiedVersion = generationModifiedVersion
                    )
                    add(item)

                }
            }
        }
        return list
    }

    companion object {
        fun queryMediaItems(
            provider: MediaStoreQuery,
            mediaList: List<GalleryRequestHolder.Entry>,
            use30: Boolean
        ) = provider.query(mediaList, use30)
    }
}
