/*
 * Emits the landscape or portrait flag as an orientation state.
 */
package com.lorviro.nativevideo.modules.media.video

/**
 * [VideoViewModel.orientation] 续体：投递横竖屏状态。
 */
internal suspend fun VideoViewModel.orientation(landscape: Boolean) {
    emitState(PlayerState.OrientationState(landscape))
}
