/*
 * Wraps a TrimVideo player built for the Activity found behind the given context, with touch
 * gestures locked. Seeks go through seekTo, which also records the requested position in
 * seekPosition. stateCallback replays that position once the player reports STATE_PREPARED, and
 * seekCallback clears it on the next syncTime. Both callbacks then relay events to the optional
 * stateListener and seekListener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.view.TrimVideo

class VideoPlayerHolder(context: Context) : PlayerHandle{
    var seekListener: ISeekControllerListener? = null
    var stateListener: IVideoStateListener? = null
    val video: TrimVideo
    var seekPosition: Long? = null

    init {
        // 遍历 context 可能是 Activity 或 ContextWrapper
        var ctx: Context? = context

        // 1. 遍历 ContextWrapper 链，尝试找到 Activity 实例
        while (ctx != null) {
            // Unwraps ContextWrapper layers until an Activity appears; any other context type ends
            // the search with null, so construction then throws IllegalArgumentException.
            when (ctx) {
                is Activity -> {
                    // 找到 Activity 实例，跳出循环
                    break
                }
                is ContextWrapper -> {
                    // 是 ContextWrapper，获取其基础上下文继续检查
                    ctx = ctx.baseContext
                }
                else -> {
                    // 既不是 Activity 也不是 ContextWrapper（例如 Application 或其他类型），
                    // 无法通过这个链找到 Activity，返回 null 退出循环
                    ctx = null
                    break
                }
            }
        }

        val activity = ctx as? Activity

        // 2. 确保实例成功找到，否则抛出异常
        activity ?: throw IllegalArgumentException("上下文必须是 Activity 的实例")
        // Gesture control is initialised before forbidTouch and setLockTouch, which use safe calls
        // because videoGestureController may be null.
        video = TrimVideo(activity).apply {
            this.ijkVideoView.setIjkOption(IjkOption())
            videoController.setRenderType(2)
            initGestureController(activity)
            videoGestureController?.forbidTouch(true)
            videoGestureController?.setLockTouch(true)
        }
    }

    /**
     * 内部状态监听器，用于同步播放器状态
     */
    val stateCallback = object : IVideoStateListener {
        override fun onStateChanged(status: VideoPlayState, error: VideoError?) {
            when (status) {
                // A pending seek survives until the player is prepared, so a seek issued before
                // the media loads is reapplied here directly on ijkVideoView.
                VideoPlayState.STATE_PREPARED -> {
                    // 当准备好播放时，如果有待处理的 seek，则执行
                    seekPosition?.let {
                        video.ijkVideoView.seekTo(it.toInt())
                    }
                }
                else -> {}
            }
            // 使用用户设置的监听器进行最终回调
            stateListener?.onStateChanged(status, error)
        }
    }

    val seekCallback = object : ISeekControllerListener {
        override fun syncProgress(progress: Int, secondaryProgress: Int) {
            // 代理进度回调
            seekListener?.syncProgress(progress, secondaryProgress)
        }

        // Any time sync is taken as the pending seek having landed, so it will not be replayed.
        override fun syncTime(timePosition: Long, totalTime: Long, positionStr: String?, durationStr: String?) {
            // 进度同步时，清除待处理的 seek 位置（因为进度已经更新）
            seekPosition = null
            // 代理时间同步回调
            seekListener?.syncTime(timePosition, totalTime, positionStr, durationStr)
        }
    }

    /**
     * 暂停视频播放。
     */
    fun pause() {
        video.videoController.onPause()
    }

    override fun seekTo(position: Long) {
        // Negative positions clamp to 0. The stored value keeps the caller's unit, while the
        // controller receives it divided by 1000 and capped at Int.MAX_VALUE, e.g. 90500 becomes
        // 90.
        val clamped = if (position < 0) 0L else position
        seekPosition = clamped
        val pos = clamped / 1000
        video.seekController.seekTo(pos.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
    }

}
