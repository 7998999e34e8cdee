/*
 * Collects the view model's seek events while the activity's lifecycle allows. For each event it
 * clears the cached spans of every cache key that shares the current URL's directory prefix. It
 * then reloads the same URL at the event's position and resumes playback only if the player was
 * playing. collectLatest cancels handling of an earlier event when a newer one arrives.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import androidx.media3.common.MediaItem
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * 监听重播参数，替换视频源后从指定位置继续播放
 */
suspend fun bindPanoramaResolutionObserver(activity: PanoramaVideoActivity) {
    val viewModel = activity.viewModel
    with(viewModel) {
        previewFlows.seekFlow.flowWithLifecycle(activity.lifecycle).collectLatest {
            val player = activity.player ?: return@collectLatest
            // timeStamp is multiplied by 1000 to give positionMs, so 12 becomes 12000.
            val positionMs = it.timeStamp * 1000
            val url = player.url ?: return@collectLatest
            // The playing state is read before stop, because stop ends playback.
            val wasPlaying = player.player?.isPlaying == true
            // 清除以该地址所在目录为前缀的缓存
            val urlPrefix = url.substringBeforeLast("/") + "/"
            val context = player.context
            // Locking on DataSourceProvider serialises these removals with other code that locks
            // the same object.
            synchronized(DataSourceProvider) {
                val cache = DataSourceProvider.getCache(context, 3221225472L)
                if (cache != null) {
                    try {
                        // Matching is case-sensitive, and filter builds a separate list of keys
                        // before any span is removed.
                        val matchedKeys = cache.keys.filter { key -> key.startsWith(urlPrefix, false) }
                        for (key in matchedKeys) {
                            for (span in cache.getCachedSpans(key)) {
                                cache.removeSpan(span)
                            }
                        }
                    } catch (e: Exception) {
                        // Cache failures are only printed, so the player is still reloaded.
                        e.printStackTrace()
                    }
                }
            }
            // 重新设置播放源并恢复播放状态
            val exoPlayer = player.player
            if (exoPlayer != null) {
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
                exoPlayer.setMediaItem(MediaItem.fromUri(url), positionMs)
                exoPlayer.prepare()
                if (wasPlaying) {
                    exoPlayer.play()
                }
            }
        }
    }
}
