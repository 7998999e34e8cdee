/*
 * Marks each searched subtitle with its download state from the subtitle cache and passes the list
 * on with an empty string; a null model or subtitle list becomes an empty list.
 */
package unnamed

import com.lorviro.nativevideo.entity.SearchSubtitleModel
import com.lorviro.nativevideo.entity.SubtitleStream

class SubtitleDownloadStateMapper(
    private val callback: SubtitleSearchUpdater,
) : (SearchSubtitleModel?) -> Unit {
    override fun invoke(model: SearchSubtitleModel?) {
        val appUserSubtitleList = model?.subtitles?.map {
            val trimId = it.trimId
            // A subtitle counts as downloaded when a stream with the same trim id is known.
            val downloaded = SubtitleCache.getInstance().downloadedStreams.firstOrNull { stream: SubtitleStream? ->
                stream?.trimId == trimId
            }
            val state = if (downloaded != null) DownloadState.DOWNLOADED else DownloadState.NOT_DOWNLOAD
            // apply changes and returns the same subtitle objects, so the model's items are
            // updated in place.
            it.apply {
                exitFile =
                    state == DownloadState.DOWNLOADED
                // Set from the cached streams holding this trim id, separate from the downloaded
                // check above.
                preDownLoaded = SubtitleCache.getInstance().cachedStreams.contains(trimId)
            }
        } ?: emptyList()
        callback.invoke(appUserSubtitleList, "")
    }
}
