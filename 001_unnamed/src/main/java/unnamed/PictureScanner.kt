/*
 * Scans MediaStore on each external volume for image and video files and groups them into one
 * album per parent directory. Rows come back newest-modified first, so the first file accepted in
 * a directory becomes its cover and later ones only raise its count. Rows are dropped when they
 * are hidden, small non-photo files, outside the optional extension set, or in a directory that is
 * not on disk. Directories keep the order in which they are first met, and an empty list is
 * returned when media permission is missing.
 */
package unnamed

import android.os.Build
import android.provider.MediaStore
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import com.welririx.trimphotolib.module.backup.backup_source.BackupSourceActivity
import java.io.File
import java.util.Locale

class PictureScanner(private val activity: BackupSourceActivity, private val allowedExtensions: HashSet<String>?) {
    fun scan(): List<AlbumInfo> {
        val appCtx = activity.getApplicationContext()
        if (!StoragePermissionHelper.hasMediaPermission(appCtx)) return ArrayList()
        // API 29 and later can list every external volume; older versions query only the single
        // "external" volume.
        val volumeNames: Set<String> = if (Build.VERSION.SDK_INT >= 29) {
            MediaStore.getExternalVolumeNames(appCtx)
        } else {
            setOf("external")
        }
        // The query keeps only non-empty files, skips two fixed directories on primary storage,
        // and asks for images and videos only.
        val selection = " _size > 0 AND _data NOT LIKE '/storage/emulated/0/TRIM/%' AND _data NOT LIKE '/storage/emulated/0/FN_MEDIA/%' AND (" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"
        val resultMap = LinkedHashMap<String, BackupSourceViewModel.AlbumSummaryBucket>()
        // Caches the directory check per parent path, so a folder with many files touches the file
        // system once.
        val dirExistsCache = HashMap<String, Boolean>()
        for (volume in volumeNames) {
            // A null cursor skips this volume.
            val cursor = appCtx.contentResolver.query(
                MediaStore.Files.getContentUri(volume),
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    "bucket_id"
                ),
                selection,
                null,
                "date_modified DESC"
            ) ?: continue
            cursor.use {
                // return@use leaves only this volume's block, so an empty result moves on to the
                // next volume.
                if (!it.moveToFirst()) return@use
                val idIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val dataIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                val displayNameIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val sizeIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val mediaTypeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                // Looked up without throwing; when the column is absent the index is negative and
                // the album's bucketId stays null.
                val bucketIdIndex = it.getColumnIndex("bucket_id")
                do {
                    val data = it.getString(dataIndex)
                    val displayName = it.getString(displayNameIndex)
                    val parentPath = parentPath(data)
                    val folderName = parentPath?.substringAfterLast('/')
                    // A row with no display name falls back to the file name taken from its path.
                    val fileName = displayName ?: with(BackupSourceViewModel) { data.fileName() }
                    if (data != null && data.isNotEmpty() && parentPath != null && parentPath.isNotEmpty() && !fileName.isNullOrEmpty()) {
                        // 1 and 3 are MediaStore's MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO values.
                        val type = when (it.getInt(mediaTypeIndex)) {
                            1 -> PictureType.PHOTO
                            3 -> PictureType.VIDEO
                            else -> PictureType.OTHER
                        }
                        // continue inside this do-while jumps to the moveToNext condition, so a
                        // skipped row still advances the cursor.
                        if (type == PictureType.OTHER) continue
                        // Hidden folders and hidden files are skipped
                        if (folderName != null && folderName.startsWith(".")) continue
                        if (fileName.startsWith(".")) continue
                        val size = it.getLong(sizeIndex)
                        // Non-photo entries below 4 KB are ignored
                        if (type != PictureType.PHOTO && size < 4096) continue
                        if (!allowedExtensions.isNullOrEmpty()) {
                            // The extension comes from the path's file name, not the display name:
                            // "IMG_1.JPG" gives "jpg", while "clip" or "clip." give null, which
                            // never matches, so those rows are skipped.
                            val name = with(BackupSourceViewModel) { data.fileName() }
                            val dotIndex = name?.lastIndexOf('.') ?: -1
                            val extension = if (name != null && dotIndex >= 0 && dotIndex != name.lastIndex) name.substring(dotIndex + 1) else null
                            if (!allowedExtensions.contains(extension?.lowercase(Locale.ROOT))) continue
                        }
                        val isDir = dirExistsCache.getOrPut(parentPath) {
                            File(parentPath).exists() && File(parentPath).isDirectory
                        }
                        // Directories that no longer exist are dropped, even though MediaStore
                        // still lists files in them.
                        if (!isDir) continue
                        var bucket = resultMap[parentPath]
                        if (bucket == null) {
                            // Only the first accepted file of a directory, which becomes its
                            // cover, is checked on disk; later files are counted without a check.
                            if (!File(data).exists()) continue
                            val bucketId = if (bucketIdIndex >= 0) it.getString(bucketIdIndex) else null
                            bucket = BackupSourceViewModel.AlbumSummaryBucket(
                                folderName ?: "UNKNOWN",
                                PictureInfo(
                                    it.getString(idIndex),
                                    "file://" + data,
                                    size,
                                    type,
                                    "",
                                    "",
                                    0L,
                                    0L
                                ),
                                bucketId
                            )
                            // Keyed by directory path alone, so the same path seen on two volumes
                            // merges into one album.
                            resultMap[parentPath] = bucket
                        } else {
                            bucket.count++
                        }
                    }
                } while (it.moveToNext())
            }
        }
        // Each album is returned with its selection fields zeroed; the loader sets selection state
        // itself.
        val buckets = ArrayList<AlbumInfo>(resultMap.size)
        for ((path, b) in resultMap) {
            buckets.add(
                AlbumInfo(
                    name = b.name,
                    cover = b.cover,
                    path = path,
                    pictureCount = b.count,
                    selectablePictureCount = 0,
                    isSelect = false,
                    selectedCount = 0,
                    bucketId = b.bucketId
                )
            )
        }
        return buckets
    }

    /**
     * "/storage/emulated/0/DCIM/Camera/a.jpg" gives "/storage/emulated/0/DCIM/Camera"; "a.jpg" (no
     * slash) and "/a.jpg" (slash at 0) give null, so such rows are skipped.
     */
    private fun parentPath(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val index = path.lastIndexOf('/')
        return if (index <= 0) null else path.substring(0, index)
    }
}
