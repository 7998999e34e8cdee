/*
 * Finds MediaStore entries that likely match given media: videos stored beside an image under the
 * same base name, and local records matching remote photo details by size, media type, duration,
 * display name or capture time. Both searches send a selection to the external Files table through
 * queryMediaFiles. That method retries with smaller projections when a query fails. readMediaItems
 * then turns each image or video row into a LocalMediaRecord. Values enter the SQL only as
 * positional arguments, and values placed inside LIKE patterns are escaped first.
 */
package unnamed

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import com.welririx.trimphotolib.bean.PhotoDetail
import java.io.File

class MediaStoreHelper {

    /**
     * Pairs a SQL selection with its positional arguments. Each ? in the selection takes the next
     * argument in order, so the two must be built together.
     */
    class LikelyLocalQuery(
        val selection: String,
        val selectionArgs: Array<String>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LikelyLocalQuery) return false
            if (selection != other.selection) return false
            // The argument arrays are compared by reference.
            if (selectionArgs != other.selectionArgs) return false
            return true
        }

        override fun hashCode(): Int {
            var result = selection.hashCode()
            result = 31 * result + selectionArgs.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "LikelyLocalQuery(selection=$selection, selectionArgs=${selectionArgs.contentToString()})"
        }
    }

    /**
     * Returns an empty list for non-image input, a path with no parent, an empty base name, or a
     * failed query.
     */
    fun findRelatedMedia(sourceMedia: LocalMediaRecord): List<LocalMediaRecord> {
        if (sourceMedia.mediaType != LocalMediaType.IMAGE) {
            return emptyList()
        }
        val sourceFile = File(sourceMedia.path)
        val parentDir = sourceFile.parent ?: return emptyList()
        val baseName = FileDeleter.nameWithoutExtension(File(sourceMedia.path))
        if (parentDir.isEmpty() || baseName.isEmpty()) return emptyList()

        // Looks for videos in the same folder that share the image's base name.
        val app = AppInitializer.getApp()
        // The two path patterns keep only direct children of the folder. For /dcim/IMG.jpg, both
        // /dcim/IMG.mp4 and /dcim/IMG_1.mov match. /dcim/sub/IMG.mp4 passes the first LIKE but is
        // removed by the NOT LIKE. Zero-size rows are excluded.
        return app.contentResolver.queryMediaFiles(
            MediaStoreHelper.buildProjection(),
            "_size > 0 AND media_type = ? AND _data LIKE ? ESCAPE '\\' AND _data NOT LIKE ? ESCAPE '\\' AND (_display_name LIKE ? ESCAPE '\\' OR _display_name LIKE ? ESCAPE '\\')",
            arrayOf(
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
                "${escapeLike(parentDir)}/%",
                "${escapeLike(parentDir)}/%/%",
                "${escapeLike(baseName)}.%",
                "${escapeLike(baseName)}\\_1.%",
            ),
        )?.use { cursor ->
            cursor.readMediaItems()
        } ?: emptyList()
    }

    /**
     * Escapes the LIKE wildcards for the ESCAPE '\' clause. Backslashes are doubled first so that
     * the escapes added for % and _ are not escaped again; a_b%c becomes a\_b\%c.
     */
    private fun escapeLike(value: String): String {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
    }

    /**
     * Builds several candidate queries per item, runs each distinct one, and merges every hit into
     * one list without repeats. Empty input, or queries that all fail, give an empty list.
     */
    fun queryMatchingMedia(
        deleteMedia: List<PhotoDetail.PhotoInfo>,
    ): List<LocalMediaRecord> {
        if (deleteMedia.isEmpty()) return emptyList()

        val queries = ArrayList<LikelyLocalQuery>()
        deleteMedia.forEach { item ->
            val mediaType = if (PhotoMediaTypes.fromPhotoInfo(item) == LocalMediaType.VIDEO) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            } else {
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            }
            // Base query: exact byte size and media type. Videos with a known duration must also
            // fall within 1500 ms either way; a 1000 ms video gives bounds 0 (clamped) to 2500.
            val baseSelection = StringBuilder("_size = ? AND media_type = ?")
            val baseArgs = arrayListOf(item.fileSize.toString(), mediaType.toString())
            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO && item.mediaDuration > 0L) {
                val toleranceMs = 1_500L
                val minDuration = (item.mediaDuration - toleranceMs).coerceAtLeast(0L)
                val maxDuration = item.mediaDuration + toleranceMs
                baseSelection.append(" AND duration BETWEEN ? AND ?")
                baseArgs.add(minDuration.toString())
                baseArgs.add(maxDuration.toString())
            }
            val baseQuery = LikelyLocalQuery(
                selection = baseSelection.toString(),
                selectionArgs = baseArgs.toTypedArray(),
            )

            // Videos are also searched without the size condition.
            val videoFallbackQuery = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                val videoFallbackSelection = StringBuilder("media_type = ?")
                val videoFallbackArgs = arrayListOf(mediaType.toString())
                if (item.mediaDuration > 0L) {
                    val toleranceMs = 1_500L
                    val minDuration = (item.mediaDuration - toleranceMs).coerceAtLeast(0L)
                    val maxDuration = item.mediaDuration + toleranceMs
                    videoFallbackSelection.append(" AND duration BETWEEN ? AND ?")
                    videoFallbackArgs.add(minDuration.toString())
                    videoFallbackArgs.add(maxDuration.toString())
                }
                LikelyLocalQuery(
                    selection = videoFallbackSelection.toString(),
                    selectionArgs = videoFallbackArgs.toTypedArray(),
                )
            } else {
                null
            }

            // photoDateTime is used when non-blank, otherwise dateTime. A non-blank photoDateTime
            // that fails to parse yields no timestamp, and dateTime is then not tried.
            val dateRangeQuery = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                val photoDateTime = item.photoDateTime?.takeUnless { it.isBlank() }
                val sourceTimestamp = if (photoDateTime != null) {
                    parseExifMillis(photoDateTime)
                } else {
                    item.dateTime
                        ?.takeUnless { it.isBlank() }
                        ?.let(Companion::parseExifMillis)
                }
                sourceTimestamp?.let {
                    // datetaken is compared in milliseconds and date_modified in seconds, hence
                    // the division. For 100_000_000 ms, datetaken runs 13_600_000..186_400_000 and
                    // date_modified runs 13_600..186_400.
                    val rangeStart = (sourceTimestamp - 24L * 60L * 60L * 1000L).coerceAtLeast(0L)
                    val rangeEnd = sourceTimestamp + 24L * 60L * 60L * 1000L
                    LikelyLocalQuery(
                        selection = "media_type = ? AND (datetaken BETWEEN ? AND ? OR date_modified BETWEEN ? AND ?)",
                        selectionArgs = arrayOf(
                            mediaType.toString(),
                            rangeStart.toString(),
                            rangeEnd.toString(),
                            (rangeStart / 1000L).toString(),
                            (rangeEnd / 1000L).toString(),
                        ),
                    )
                }
            } else {
                null
            }

            val exactName = item.fileName.takeUnless { it.isNullOrBlank() }
            if (!exactName.isNullOrBlank()) {
                val nameSelectionArgs = ArrayList<String>(baseArgs)
                nameSelectionArgs.add(exactName)
                val nameQuery = LikelyLocalQuery(
                    selection = "$baseSelection AND _display_name = ?",
                    selectionArgs = nameSelectionArgs.toTypedArray(),
                )

                val videoFallbackNameQuery = videoFallbackQuery?.let { fallback ->
                    val fallbackNameArgs = ArrayList<String>(fallback.selectionArgs.asList())
                    fallbackNameArgs.add(exactName)
                    LikelyLocalQuery(
                        selection = fallback.selection + " AND _display_name = ?",
                        selectionArgs = fallbackNameArgs.toTypedArray(),
                    )
                }
                // Narrower queries come first, because the result map keeps each record at the
                // position of its first hit.
                queries.addAll(
                    listOfNotNull(nameQuery, baseQuery, videoFallbackNameQuery, videoFallbackQuery?.takeIf { item.mediaDuration > 0L }, dateRangeQuery),
                )
            } else {
                queries.addAll(listOfNotNull(baseQuery, videoFallbackQuery?.takeIf { item.mediaDuration > 0L }, dateRangeQuery))
            }
        }

        // Deduplicates by selection text and argument contents, so items that produce identical
        // conditions query the store once.
        val distinctQueries = queries.distinctBy { query ->
            query.selection to query.selectionArgs.toList()
        }
        if (distinctQueries.isEmpty()) return emptyList()

        val app = AppInitializer.getApp()
        // Insertion-ordered and keyed by mediaId, so a record returned by several queries appears
        // once. A query yielding a null cursor is skipped.
        val matches = LinkedHashMap<String, LocalMediaRecord>()
        distinctQueries.forEach { query ->
            app.contentResolver.queryMediaFiles(
                MediaStoreHelper.buildProjection(),
                query.selection,
                query.selectionArgs,
            )?.use { cursor ->
                cursor.readMediaItems()
            }?.forEach { item -> matches.putIfAbsent(item.mediaId, item) }
        }
        return matches.values.toList()
    }

    companion object {
        /**
         * Lists the columns readMediaItems reads. GENERATION_MODIFIED is requested only from API
         * level R, where that column exists.
         */
        fun buildProjection(): Array<String> {
            val cols = mutableListOf<String>()
            cols.add(MediaStore.MediaColumns._ID)
            cols.add(MediaStore.MediaColumns.DATA)
            cols.add(MediaStore.Files.FileColumns.MEDIA_TYPE)
            cols.add(MediaStore.MediaColumns.DISPLAY_NAME)
            cols.add(MediaStore.MediaColumns.SIZE)
            cols.add(MediaStore.MediaColumns.DATE_MODIFIED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cols.add(MediaStore.MediaColumns.GENERATION_MODIFIED)
            }
            cols.add(MediaStore.MediaColumns.BUCKET_ID)
            cols.add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            cols.add(MediaStore.MediaColumns.DATE_TAKEN)
            cols.add(MediaStore.MediaColumns.DURATION)
            return cols.toTypedArray()
        }

        /**
         * Any exception from the parser becomes null, so a bad date string only drops the
         * capture-time query.
         */
        private fun parseExifMillis(value: String): Long? {
            return runCatching {
                DateTimeUtils.parseExifToMillis(value)
            }.getOrNull()
        }

        /**
         * Queries newest-modified first. Projections are tried from the most extra columns down to
         * none; an exception or null cursor moves on to the next. Returns null when every attempt
         * fails.
         */
        fun ContentResolver.queryMediaFiles(
            projection: Array<String>,
            selection: String?,
            selectionArgs: Array<String>?,
        ): Cursor? {
            val extraColumns = arrayOf("_special_format", "xmp")

            val uri = MediaStore.Files.getContentUri("external")
            // Retries with fewer optional columns when a query fails.
            val projections = listOf(
                projection + extraColumns,
                projection + "xmp",
                projection + "_special_format",
                projection,
            ).distinctBy { it.joinToString() }
            projections.forEach { candidate ->
                val cursor = runCatching {
                    query(uri, candidate, selection, selectionArgs, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")
                }.getOrNull()
                if (cursor != null) return cursor
            }
            return null
        }

        /**
         * Rows with a null path, or a type other than image or video, are skipped; continue in
         * this do-while still reaches moveToNext. The six base columns must exist or
         * getColumnIndexOrThrow throws. Other columns may be absent (index -1) or null, and then
         * default to 0 or null. The shown callers close the cursor via use.
         */
        fun Cursor.readMediaItems(): List<LocalMediaRecord> {
            if (!moveToFirst()) return emptyList()

            val idIdx = getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val dataIdx = getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val typeIdx = getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val nameIdx = getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val sizeIdx = getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val dateIdx = getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
            val bucketIdIdx = getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)
            val bucketNameIdx = getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val takenIdx = getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN)
            val durationIdx = getColumnIndex(MediaStore.MediaColumns.DURATION)
            val generationIdx = getColumnIndex(MediaStore.MediaColumns.GENERATION_MODIFIED)
            val specialFormatIdx = getColumnIndex("_special_format")
            val xmpIdx = getColumnIndex("xmp")

            val items = mutableListOf<LocalMediaRecord>()
            do {
                val path = getString(dataIdx) ?: continue
                val mediaType = when (getInt(typeIdx)) {
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> LocalMediaType.IMAGE
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> LocalMediaType.VIDEO
                    else -> continue
                }
                items.add(
                    LocalMediaRecord(
                        mediaId = getString(idIdx),
                        path = path,
                        displayName = getString(nameIdx).orEmpty(),
                        sizeBytes = getLong(sizeIdx),
                        mediaType = mediaType,
                        bucketId = bucketIdIdx.takeIf { it >= 0 && !isNull(it) }?.let(::getString),
                        bucketName = bucketNameIdx.takeIf { it >= 0 && !isNull(it) }?.let(::getString),
                        dateTakenMs = takenIdx.takeIf { it >= 0 && !isNull(it) }?.let(::getLong)?.let {
                            // DATE_TAKEN above 10^12 is taken as milliseconds, otherwise as
                            // seconds: 1_700_000_000 becomes 1_700_000_000_000. date_modified is
                            // multiplied because it is in seconds.
                            if (it > 1_000_000_000_000L) it else it * 1000L
                        } ?: 0L,
                        dateModifiedMs = getLong(dateIdx) * 1000L,
                        generationModified = generationIdx.takeIf { it >= 0 && !isNull(it) }?.let(::getLong) ?: 0L,
                        durationMs = durationIdx.takeIf { it >= 0 && !isNull(it) }?.let(::getLong) ?: 0L,
                        specialFormat = specialFormatIdx.takeIf { it >= 0 && !isNull(it) }?.let(::getInt),
                        xmpBytes = xmpIdx.takeIf { it >= 0 && !isNull(it) }?.let(::getBlob),
                    ),
                )
            } while (moveToNext())
            return items
        }

    }
}
