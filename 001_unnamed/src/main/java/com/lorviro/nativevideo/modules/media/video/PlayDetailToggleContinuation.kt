/*
 * Emits whether the play detail should be open or closed.
 */
package com.lorviro.nativevideo.modules.media.video

/**
 * [VideoViewModel.togglePlayDetail] 续体：投递打开/收起播放详情状态。
 */
internal suspend fun VideoViewModel.togglePlayDetail(open: Boolean) {
    emitState(PlayerState.OpenPlayDetailState(open))
}
