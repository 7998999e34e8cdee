/*
 * Compares the player's current decoder flag with the shared PlaybackHelper.cachedPlayFlag, stores
 * the new flag and dispatches VideoEvent.CheckToneMap when the two differ; a null flag (no video
 * or controller) skips everything.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent

/**
 * 解码器检查任务，检查视频解码方式是否变化，如果变化则向视图模型发送事件
 */
class DecoderCheckRunnable(
    private val activity: VideoActivity
) : Runnable {
    override fun run() {
        val decoder = activity.trimVideo?.videoController?.isVideoDecoder()
        var changed = false
        decoder?.let {
            // The first run seeds the cache from config: playEntity.decoder == 1 stores false, so
            // a true flag then counts as changed.
            if (PlaybackHelper.cachedPlayFlag == null) {
                val selected = AppConfig.getInstance().playEntity
                changed = selected?.decoder == 1
                PlaybackHelper.cachedPlayFlag = !changed
            }
            changed = PlaybackHelper.cachedPlayFlag != decoder
            PlaybackHelper.cachedPlayFlag = decoder
        }
        if (changed) {
            activity.viewModel.dispatchIntent(VideoEvent.CheckToneMap)
        }
    }
}
