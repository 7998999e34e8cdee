/*
 * Builds download entries for a list of photos inside a coroutine launched on the given scope,
 * passes them to the callback, and waits for that coroutine before returning. Motion and special
 * live photos are resolved by a network info request into paired original and live-video entries.
 * Every other photo becomes a single original-file entry.
 */
package unnamed

import com.welririx.trimphotolib.bean.DownloadInfoResult
import com.welririx.trimphotolib.bean.DownloadModel
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhotoDownloadRequest(
    private val photos: List<PhotoDetail.PhotoInfo?>,
    private val callback: (List<DownloadModel>) -> Unit
) {
    suspend fun request(scope: CoroutineScope) {
        scope.launch {
            val downloadList = mutableListOf<DownloadModel>()

            for (photo in photos) {
                // Null entries are dropped, so the result can be shorter than the input.
                if (photo == null) continue
                if (photo.isMotionPhoto() || photo.isSpecialLive()) {
                    // If the request gives null or a null list, this photo contributes no entries
                    // at all.
                    val infoResult = PhotoHttpUtil.requestNetwork<DownloadInfoResult> { DownloadInfoRequestCoroutine(Ids(listOf(photo.id))) }
                    infoResult?.list?.forEach { fileInfo ->
                        downloadList.add(
                            DownloadModel(
                                id = fileInfo.id.toString(),
                                name = fileInfo.fileName,
                                size = fileInfo.fileSize,
                                type = 1L,
                                path = photo.filePath.toString(),
                                downloadUrl = "/p/api/v1/download/original/%s".format(fileInfo.id),
                                cover = photo.additional.thumbnail.xxsUrl
                            )
                        )
                        // The second entry reuses the file id but uses the live file name, the
                        // live size and the live-video path. For example, id 42 yields
                        // "/p/api/v1/download/original/42" and "/p/api/v1/download/live_video/42".
                        downloadList.add(
                            DownloadModel(
                                id = fileInfo.id.toString(),
                                name = fileInfo.liveFileName,
                                size = fileInfo.liveFileSize,
                                type = 1L,
                                path = photo.filePath.toString(),
                                downloadUrl = "/p/api/v1/download/live_video/%s".format(fileInfo.id),
                                cover = photo.additional.thumbnail.xxsUrl
                            )
                        )
                    }
                } else {
                    downloadList.add(
                        DownloadModel(
                            id = photo.id.toString(),
                            name = photo.fileName,
                            size = photo.fileSize,
                            type = 1L,
                            path = photo.filePath.toString(),
                            downloadUrl = "/p/api/v1/download/original/%s".format(photo.id),
                            cover = photo.additional.thumbnail.xxsUrl
                        )
                    )
                }
            }

            // The callback is called once with the whole list, which may be empty. The join after
            // the launch makes request suspend until the callback has returned.
            callback.invoke(downloadList)
        }.join()
    }
}
