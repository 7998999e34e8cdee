/*
 * Queries MediaStore files for one media type and turns the finished cursor into albums.
 * createLoader builds the cursor loader; onLoadFinished then reads each row into a Picture, drops
 * rows whose file is missing or that fail the size and duration limits, groups the rest by parent
 * folder and puts an all-items album first. Each call to onLoadFinished invokes onLoaded once,
 * with an empty list when nothing survives.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.util.Log
import com.welririx.libphoto.R
import com.welririx.libphoto.model.Picture
import com.welririx.libphoto.model.PictureType
import java.io.File
import java.text.SimpleDateFormat

class PictureLoader(
    val context: Context,
    val minSizeMb: Float,
    val maxDurationMs: Long,
    val onLoaded: (List<Album>) -> Unit
) {

    private val dataFormat: SimpleDateFormat by lazy(DateFormatSupplier)

    /**
     * The array named selectionArgs holds the MediaStore column names to read; the selection keeps
     * rows of nonzero size that also match the clause MediaType3 gives for id.
     */
    fun createLoader(id: Int): MediaCursorLoader {
        val uri = MediaStore.Files.getContentUri("external")
        val selectionArgs = arrayOf(
            MediaStore.Files.FileColumns._ID, // 文件ID
            MediaStore.Files.FileColumns.DATA, // 文件路径
            MediaStore.Files.FileColumns.MEDIA_TYPE, // 文件类型
            MediaStore.Files.FileColumns.DISPLAY_NAME, // 文件名
            MediaStore.Files.FileColumns.DATE_ADDED, // 添加时间
            MediaStore.Files.FileColumns.DURATION, // 视频时长
            MediaStore.Files.FileColumns.SIZE, // 文件大小
            MediaStore.Files.FileColumns.MIME_TYPE, // 文件MIME类型
            MediaStore.Files.FileColumns.DATE_MODIFIED, // 修改时间
        )
        val selection = " ${MediaStore.Files.FileColumns.SIZE} > 0 AND " +
                MediaType3.fromId(id).toSelection()
        return MediaCursorLoader(
            context,
            uri,
            selection,
            selectionArgs
        )
    }

    fun onLoadFinished(loader: ContentLoader, data: Cursor?) {
        // A null or empty cursor reports an empty list.
        if (data == null || data.count <= 0) {
            onLoaded(listOf())
            return
        }
        // The count check above guarantees a first row exists here.
        data.moveToFirst()
        val pictureList = mutableListOf<Picture>()
        do {
            val fileData = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DATA))
            val fileName = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME))
            val file = if (fileData.isNullOrEmpty()) null else File(fileData)
            val fileSize = data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
            val mediaType = data.getInt(data.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))
            // Any media type other than video is handled as a photo.
            val pictureType = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                PictureType.VIDEO else PictureType.PHOTO

            val duration = if (pictureType == PictureType.VIDEO) {
                var durationTmp = data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.DURATION))
                // Without a stored duration, read it from the file itself
                if (durationTmp <= 0) {
                    // Files under 4096 bytes, or missing files, get 0 without being opened. If the
                    // metadata holds no duration, 1 is used.
                    if (fileSize >= 4096 && file != null && file.exists()) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(fileData)
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
                                durationTmp = it.toLong()
                            } ?: run { durationTmp = 1L }
                        } finally {
                            retriever.release()
                        }
                    } else {
                        durationTmp = 0L
                    }
                }
                durationTmp
            } else 0L

            // Rows whose path is empty or whose file is gone are logged and skipped; videos must
            // also be at least 4096 bytes.
            if (file != null && file.exists() && (pictureType == PictureType.PHOTO || fileSize >= 4096)) {
                // Size is rounded to hundredths of a decimal megabyte by integer division, e.g.
                // 2,345,678 bytes gives 2,350,678 / 10000 = 235, then 2.35; the row stays when
                // minSizeMb is 0 or less or that value is at most minSizeMb. Videos must also fit
                // maxDurationMs unless it is 0 or less.
                if ((minSizeMb <= 0 || (fileSize + 5000) / 10000 / 100f <= minSizeMb) &&
                    (pictureType == PictureType.PHOTO || maxDurationMs <= 0 || duration <= maxDurationMs)
                ) {
                    // DATE_MODIFIED is in seconds, so it is scaled by 1000 for the formatted date
                    // while the raw seconds are stored as well.
                    pictureList.add(
                        Picture(
                            file.absolutePath,
                            fileSize,
                            pictureType,
                            if (pictureType == PictureType.VIDEO) duration.formatDuration() else "",
                            dataFormat.format(data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000),
                            data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)),
                            null
                        )
                    )
                } else {
                    Log.d(
                        "PhotoSelector:",
                        "过滤过大的或过长的图片视频：path=$fileData, name=$fileName, maxSize=${fileSize / 1e6f}MB, duration=${
                            duration.formatDuration()
                        }"
                    )
                }
            } else {
                Log.d("PhotoSelector:", "照片或视频读取失败：path=$fileData, name=$fileName")
            }
        } while (data.moveToNext())

        if (pictureList.isEmpty()) {
            onLoaded(listOf())
            return
        }

        // mutableMapOf keeps insertion order, so albums follow the order in which each folder
        // first appears in the cursor; files without a parent path fall under UNKNOWN.
        val albumMap = mutableMapOf<String, MutableList<Picture>>()
        pictureList.forEach {
            val folderPath = File(it.path).parent ?: "UNKNOWN"
            val folderMapList = albumMap.getOrPut(folderPath) {
                mutableListOf()
            }
            folderMapList.add(it)
        }

        val albumList = ArrayList<Album>()
        albumMap.forEach { (path, pictureList) ->
            val folderName = File(pictureList.first().path).parentFile?.name ?: "UNKNOWN"
            // Each folder album uses its first picture as cover and its folder's last path
            // segment, passed through resolveAlbumName, as its title.
            albumList.add(
                Album(
                    folderName = PhotoSelectorLauncher.resolveAlbumName(context, folderName),
                    folderCover = pictureList.first(),
                    pictureList = pictureList,
                    absolutePath = File(pictureList.first().path).parent ?: "/storage/"
                )
            )
        }
        // Outside the lambda pictureList is the full filtered list again. The all-items album path
        // is the first path segment, e.g. /storage/emulated/0/DCIM/a.jpg splits into "",
        // "storage", … and gives /storage/.
        val firstPicture = pictureList.first()

        // 添加一个全部相册的实体
        albumList.add(
            0, // 放在第一个位置
            Album(
                folderName = context.getString(R.string.kelin_photo_selector_all),
                folderCover = firstPicture,
                pictureList = pictureList,
                absolutePath = "/${
                    firstPicture.path.split("/").run { if (size > 1) this[1] else "storage" }
                }/"
            )
        )

        onLoaded(albumList)
    }
}
