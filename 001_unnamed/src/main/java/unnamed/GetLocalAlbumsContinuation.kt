/*
 * Loads the device's images and videos from MediaStore, groups them into albums and publishes the
 * list to pickerState. getLocalAlbums retries the load through RetryRunner.
 * LocalAlbumsDispatchContinuation moves the query onto Dispatchers.IO, where
 * LocalPictureQueryContinuation walks the cursor and fills one AlbumSummaryBucket per bucket id.
 * The buckets are sorted with AlbumBucketOrder and turned into AlbumInfo entries, with an
 * all-photos entry placed first. A request id checked against albumRequestSequence discards
 * results from calls that a newer request has replaced.
 */
package unnamed

import android.provider.MediaStore
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * expectedRequestId must equal albumRequestSequence.value when the load finishes; otherwise
 * nothing is shown or emitted.
 */
suspend fun SelectViewModel.getLocalAlbums(
    expectedRequestId: Int,
    activity: SelectLocalPhotoActivity
) {
    // Captured before the slow load. A non-empty result is emitted through this snapshot, and
    // albums are copied into it only when it was empty, so an already-filled cache is emitted in
    // place of the new list.
    val cachedAlbumsSnapshot = cachedAlbums
    // The block runs with the view model as receiver; whatever list RetryRunner finally returns
    // decides between the content and empty branches.
    val albums = RetryRunner.retry(RetryPolicy(1), 80L) {
        LocalAlbumsDispatchContinuation.invoke(this, activity)
    }
    // Results of an outdated request are dropped.
    if (expectedRequestId != albumRequestSequence.value) return

    if (albums.isNotEmpty()) {
        showContent()
        if (cachedAlbumsSnapshot.isEmpty()) {
            cachedAlbumsSnapshot.addAll(albums)
        }
        pickerState.albums.emit(cachedAlbumsSnapshot)
    } else {
        val logger = AppLogger.getInstance()
        val fields = listOf<Pair<String, Any?>>(
            "requestGeneration" to expectedRequestId,
            "cachedAlbumCount" to cachedAlbumsSnapshot.size
        )
        // With two fields the message reads like "getLocalAlbums_empty_after_retry,
        // requestGeneration=3, cachedAlbumCount=0".
        val message = StringBuilder("getLocalAlbums_empty_after_retry")
        for ((key, value) in fields) {
            message.append(", ").append(key).append("=")
            message.append(value ?: "null")
        }
        logger.debug("SelectLocalPhotoDbg", message.toString())
        // A fresh empty list is emitted so observers replace any albums they showed before.
        showEmpty()
        pickerState.albums.emit(ArrayList())
    }
}

private object LocalAlbumsDispatchContinuation {
    @JvmStatic
    suspend fun invoke(viewModel: SelectViewModel, activity: SelectLocalPhotoActivity): List<AlbumInfo> {
        // Cursor reading blocks, so it runs on the IO dispatcher and the caller resumes with the
        // finished list.
        return withContext(Dispatchers.IO) {
            LocalPictureQueryContinuation.invoke(viewModel, activity)
        }
    }
}

private object LocalPictureQueryContinuation {
    @JvmStatic
    fun invoke(viewModel: SelectViewModel, self: SelectLocalPhotoActivity): List<AlbumInfo> {
        val context = self.applicationContext
        // A null or empty extension set marks every file as valid (see isValidFile).
        val validPathExtensions = SelectViewModel.supportedExtensions()
        // Buckets keep their first-seen order here; the final album order comes from
        // AlbumBucketOrder.
        val buckets = linkedMapOf<String, SelectViewModel.AlbumSummaryBucket>()
        // return@activity leaves only this block, so a missing cursor or empty result falls
        // through to the sorting with an empty map.
        activity@ run {
        // Only rows with a positive size that are images or videos are selected, newest modified
        // first, so the first row seen for a bucket is its most recently modified file.
        val c = SelectViewModel.queryFiles(
            context,
            arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                "datetaken",
            ),
            " ${MediaStore.Files.FileColumns.SIZE} > 0 AND (${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})",
            null,
            "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC",
            arrayOf(
                "_special_format",
            ),
        ) ?: return@activity

        c.use { cursor ->
            if (!cursor.moveToFirst()) return@activity
            // The seven columns read with OrThrow are required; the bucket, datetaken and
            // _special_format columns may be absent and give index -1, which is checked before
            // they are read.
            val fileIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val filePathIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val fileNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dateAddedIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
            val dateModifyIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val fileSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val fileTypeIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val bucketIdIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
            val bucketNameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            val dateTakenIndex = cursor.getColumnIndex("datetaken")
            val specialFormatIndex = cursor.getColumnIndex("_special_format")

            // moveToFirst already placed the cursor on row one. In a Kotlin do-while, continue
            // jumps to the condition, so skipped rows still advance the cursor.
            do {
                val filePath = cursor.getString(filePathIndex)
                val fileName = cursor.getString(fileNameIndex)
                val parentPath = SelectViewModel.parentPathOf(filePath)
                // The last path segment, or the whole parent when it has no '/':
                // "/sdcard/DCIM/Camera" gives "Camera".
                val folderName = parentPath?.let { it.substringAfterLast('/', it) }
                val displayName = fileName ?: SelectViewModel.fileNameOf(filePath)

                // Rows without a path, parent folder or name are logged and skipped.
                if (filePath.isNullOrEmpty() || parentPath.isNullOrEmpty() || displayName.isNullOrEmpty()) {
                    AppLogger.getInstance().error("SelectViewModel", "照片或视频读取失败：path=$filePath, name=$fileName")
                    continue
                }

                val fileType = cursor.getInt(fileTypeIndex)
                val category = when (fileType) {
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> PictureType.PHOTO
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> PictureType.VIDEO
                    else -> PictureType.OTHER
                }
                // Skips other media types and hidden entries, such as a folder named ".thumbnails"
                // or a file named ".nomedia.jpg".
                if (
                    category == PictureType.OTHER ||
                    folderName?.startsWith(".") == true ||
                    displayName.startsWith(".")
                ) {
                    continue
                }

                val extension = SelectViewModel.extensionOf(filePath)?.lowercase()
                val isValidFile = validPathExtensions.isNullOrEmpty() || extension in validPathExtensions
                val bucketId = if (bucketIdIndex >= 0) cursor.getString(bucketIdIndex) else null
                val dbBucketName = if (bucketNameIndex >= 0) cursor.getString(bucketNameIndex) else null
                // MediaStore stores these times in seconds; 60 becomes 60000 ms.
                val dateAddedMillis = cursor.getLong(dateAddedIndex) * 1000L
                val dateModifiedMillis = cursor.getLong(dateModifyIndex) * 1000L
                // A missing or non-positive datetaken becomes 0.
                val dateTakenMillis = if (dateTakenIndex >= 0) {
                    cursor.getLong(dateTakenIndex).takeIf { it > 0L } ?: 0L
                } else {
                    0L
                }

                // A missing or blank bucket id falls back to the parent path, so files still group
                // by folder; the name falls back to the folder name, then to "UNKNOWN".
                val resolvedBucketId = bucketId?.takeUnless { it.isBlank() } ?: parentPath
                val resolvedBucketName = dbBucketName
                    ?.takeUnless { it.isBlank() }
                    ?: folderName
                    ?: "UNKNOWN"
                val fileId = cursor.getString(fileIdIndex)
                val fileSize = cursor.getLong(fileSizeIndex)
                val dateText = viewModel.dateFormat().format(dateModifiedMillis)
                val basePicture = PictureInfo(
                    fileId,
                    filePath,
                    fileSize,
                    category,
                    "",
                    dateText,
                    dateModifiedMillis,
                    dateAddedMillis,
                    false,
                    isValidFile,
                    dateTakenMillis,
                    false,
                    null,
                    null,
                    null,
                    0L,
                    0L,
                    0L,
                )
                // The special-format value is applied by PictureInfoAdjuster, and the adjusted
                // picture is the one counted and used as a cover candidate.
                val specialFormat = SelectViewModel.readOptionalInt(cursor, specialFormatIndex)
                val picture = PictureInfoAdjuster.withSpecialFormat(basePicture, null, specialFormat)
                // The first positive value among date, dateModified and dateAdded: date 0 with
                // dateModified 5000 gives 5000.
                val effectiveDate = picture.date.takeIf { it > 0L }
                    ?: picture.dateModified.takeIf { it > 0L }
                    ?: picture.dateAdded

                // The first picture of a bucket is its cover. A later picture replaces it only
                // when compareCovers ranks the current cover lower, and maxModifiedDate is updated
                // with it so both describe the same picture.
                val bucket = buckets[resolvedBucketId]
                if (bucket == null) {
                    buckets[resolvedBucketId] = SelectViewModel.AlbumSummaryBucket(
                        name = resolvedBucketName,
                        firstFilePath = parentPath,
                        bucketId = bucketId,
                        albumCover = picture,
                        maxModifiedDate = effectiveDate,
                    )
                } else if (SelectViewModel.compareCovers(bucket.albumCover, picture) < 0) {
                    bucket.albumCover = picture
                    bucket.maxModifiedDate = effectiveDate
                }

                // Runs after the insert or replace, so every kept row, the first included, raises
                // imageCount; validImageCount rises only for files with an accepted extension.
                buckets[resolvedBucketId]?.apply {
                    imageCount++
                    if (isValidFile) {
                        validImageCount++
                    }
                }
            } while (cursor.moveToNext())
        }
    }

        val sortedBuckets = buckets.values
            .sortedWith(AlbumBucketOrder())
        // With no buckets, no all-photos entry is added either.
        if (sortedBuckets.isEmpty()) {
            return arrayListOf()
        }

        // The extra slot is for the all-photos entry inserted at index 0.
        val albums = ArrayList<AlbumInfo>(sortedBuckets.size + 1)
        // albumId is the parent path of the first file seen in the bucket, while bucketId keeps
        // the raw column value, which may be null.
        sortedBuckets.forEach { bucket ->
            albums.add(
                AlbumInfo(
                    albumName = context.albumDisplayName(bucket.name),
                    cover = bucket.albumCover,
                    albumId = bucket.firstFilePath,
                    imageCount = bucket.imageCount,
                    validPhotoCount = bucket.validImageCount,
                    bucketId = bucket.bucketId,
                    selectedCount = 0,
                    isSelectAlbum = bucket.imageCount > 0,
                )
            )
        }

        // The all-photos cover comes from the bucket that AlbumBucketSelector ranks highest, or
        // from the first sorted bucket.
        val bestSelectAlbum = sortedBuckets.maxWithOrNull(SelectorComparator(AlbumBucketSelector()))
        val allPhotosCover = bestSelectAlbum?.albumCover ?: sortedBuckets.first().albumCover
        // With buckets of 3 and 5 rows holding 2 and 5 valid files, the all-photos entry gets
        // imageCount 8 and validPhotoCount 7.
        val allValidPhotoCount = sortedBuckets.sumOf { it.imageCount }
        val allTotalCount = sortedBuckets.sumOf { it.imageCount }
        val allValidFromBuckets = sortedBuckets.sumOf { it.validImageCount }

        // "__all_photos__" keeps this id apart from the path-based ids of the other albums.
        albums.add(
            0,
            AlbumInfo(
                albumName = StringResources.getString(R.string.local_photo_all_photos),
                cover = allPhotosCover,
                albumId = "__all_photos__",
                imageCount = allValidPhotoCount,
                validPhotoCount = allValidFromBuckets,
                selectedCount = 0,
                isSelectAlbum = allTotalCount > 0,
            )
        )
        return albums
    }
}
