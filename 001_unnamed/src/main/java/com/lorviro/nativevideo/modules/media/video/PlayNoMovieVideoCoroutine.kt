/*
 * Emits the opening states of a play: a replay copy of the play model, the plain play model, or,
 * when PiP is enabled, a loaded state. It then emits play info, reapplies the controller's speed
 * to the view, and runs transcodeIfNeeded before loadEpisodeList.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.controller.VideoDataController
import kotlin.jvm.internal.Ref
import unnamed.PlaybackState2
import unnamed.CloudStorageUtil

private suspend fun VideoViewModel.playNoMovieVideoCoroutine(isReplay: Ref.BooleanRef, playInfoModel: PlayInfoModel, itemParam: ItemParam) {
    // Replay is checked before PiP, and a null from getPipEnabled counts as disabled.
    if (isReplay.element) emitState(PlayerState.PlayPlayState(PlaybackState2.playModel?.copy(isRePlay = true)))
    else if (getPipEnabled() != true) emitState(PlayerState.PlayPlayState(PlaybackState2.playModel))
    else {
        emitState(PlayerState.LoadedState)
        if (isPendingCompletion) {
            // Lazily create the shared PiP manager, then mark it as not showing
            if (PipWindowManager.instance == null) {
                // Checks again inside the lock so two threads cannot both create an instance.
                synchronized(PipWindowManager::class.java) { if (PipWindowManager.instance == null) PipWindowManager.instance = PipWindowManager() }
            }
            PipWindowManager.instance?.isShowing = false
            // Cleared so later calls skip this reset until the flag is set again.
            isPendingCompletion = false
        }
    }
    emitState(PlayerState.PlayInfoState(playInfoModel, null))
    videoView?.let { CloudStorageUtil.applySpeed(it, VideoDataController.getInstance().speed) }
    transcodeIfNeeded()
    loadEpisodeList(itemParam)
}
