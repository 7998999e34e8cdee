/*
 * A named class that implements the same function type it wraps, so each state passes through
 * unchanged.
 */
package unnamed

import com.lorviro.player.widget.enums.SubtitleState

/**
 * 将字幕状态转发给被包装的回调。
 */
class SubtitleStateCallback(
    private val callback: (SubtitleState) -> Unit,
) : (SubtitleState) -> Unit {
    override fun invoke(state: SubtitleState) {
        callback(state)
    }
}
