/*
 * Switches playback between cloud direct link and NAS proxy and restarts playback from the current
 * position. It pauses and shows loading, drops the current play model, and stores the chosen mode
 * in the controller settings and MMKV. It then rebuilds the quality list the same way the initial
 * load does and re-emits the play-info and quality states. Finally it resolves and emits a new
 * play model and calls transcodeIfNeeded.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.R
import kotlinx.coroutines.CoroutineScope
import unnamed.MmkvStore
import unnamed.ToastUtils

class RequestDirectToPlayCoroutine(
    private val viewModel: VideoViewModel,
    private val useCloud: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.playerState
        viewModel.videoView?.videoController?.onForcePause()
        viewModel.emitState(VideoState.LoadingState)
        // Cloud mode requests a fresh play link, while proxy mode resets the direct-link
        // controller instead.
        if (useCloud) {
            viewModel.requestCurrentPlayLink()
        }
        if (!useCloud) {
            viewModel.reresolvePlayInfo?.reset()
        }
        state.playModel = null
        ToastUtils.showTip(if (useCloud) R.string.play_mode_switched_to_cloud_direct else R.string.play_mode_switched_to_nas_proxy)
        viewModel.reresolvePlayInfo?.let { controller ->
            controller.isDirect = useCloud
            controller.settings.put(controller.key, controller.isDirect)
            // The mode is stored twice: in the controller settings under its key, and in MMKV
            // under that key with a fixed prefix.
            MmkvStore.getInstance().put(controller.isDirect, "trim_cloud_play_" + controller.key)
        }
        // Unlike the initial load, transcodeEnabled simply follows the chosen mode here.
        state.transcodeEnabled = useCloud
        val playbackPosition = state.getPlaybackPosition(viewModel.videoView)
        // A positive position is written into the item's watchedTs before the play model is
        // re-resolved from that same play info.
        if (playbackPosition > 0L) {
            state.playInfo?.item?.watchedTs = playbackPosition.toLong()
        }
        val playInfoModel = state.playInfo
        val qualityList = VideoViewModel.getQualityList()
        viewModel.playQualityController?.let { controller ->
            controller.qualityList = qualityList
            controller.playbackState.setPlayQualities(qualityList)
        }
        state.qualityList = qualityList
        state.assignLocalPaths(qualityList)
        viewModel.reresolvePlayInfo?.let { controller ->
            if (controller.playbackState.transcodeEnabled) {
                val quality = controller.getCurrentQuality()
                if (quality != null) {
                    controller.playbackState.currentQuality = quality
                    controller.saveQuality(quality)
                }
            }
        }
        viewModel.emitState(PlayerState.PlayInfoState(playInfoModel, state.mediaStreamInfo))
        viewModel.emitState(VideoState.PlayQualityState(qualityList))
        val resolvedPlayModel = viewModel.resolvePlayModel(playInfoModel, false, false)
        state.playModel = resolvedPlayModel
        viewModel.emitState(VideoState.PlayState(state.playModel))
        viewModel.transcodeIfNeeded()
    }
}
