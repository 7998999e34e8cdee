/*
 * Loads play info for a play request and turns it into player state and UI states on the view
 * model. The coroutine suspends on a callback-based network request, then fills the IPTV channel
 * list or falls back to local download playback. It may start an episode list request, fetches
 * stream info, and sets up a direct-link controller for cloud storage streams. It then builds the
 * quality list and emits play-info and quality states. When the result is playable, it either
 * resolves a play model at once or restores speed, quality and picture-in-picture flags, and
 * always finishes with transcodeIfNeeded.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.controller.VideoDataController
import com.welririx.libnetwork.network.BaseResponse
import java.lang.ref.WeakReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import unnamed.CloudStorageUtil
import unnamed.DirectLinkController
import unnamed.DirectLinkEventHandler
import unnamed.EpisodeErrorHandler
import unnamed.EpisodeListCallback
import unnamed.EpisodeListRequest
import unnamed.EpisodeSuccessHandler
import unnamed.ErrorCallbackAdapter
import unnamed.MediaItemType
import unnamed.MiraCastManager
import unnamed.NetworkHelper
import unnamed.PlaybackState2
import unnamed.orFalse

/**
 * Runs as a suspend function of the scope; restorePlay selects the branch that resolves and emits
 * a play model directly, instead of restoring speed and picture-in-picture state.
 */
class PlayInfoCoroutine(
    private val viewModel: VideoViewModel,
    private val playInfo: VideoIntent.PlayInfo,
    private val restorePlay: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Double-checked creation of the shared cast manager: the outer check avoids locking once
        // it exists, and the inner check stops two threads from each creating one.
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        val castManager = MiraCastManager.instance
        val isGoogleCast = castManager != null && castManager.isGoogleCast
        val isLocalMovie = viewModel.playerState.isLocalMovie()
        // No loading state is shown while casting to Google Cast or playing a local movie.
        if (!isGoogleCast && !isLocalMovie) {
            viewModel.emitState(VideoState.LoadingState)
        }
        PlaybackState2.updatePlayParams(playInfo.params)

        // Bridges the callback-style request into the coroutine: both handlers receive the
        // continuation, and execution continues only after it is resumed; a null result is what
        // the later branches treat as no play info.
        val playInfoModel = suspendCoroutine<PlayInfoModel?> { continuation ->
            val request = PlayInfoRequest(playInfo.params, viewModel)
            @Suppress("UNCHECKED_CAST")
            val requestResponse: suspend () -> BaseResponse<PlayInfoModel>? = { request() as BaseResponse<PlayInfoModel>? }
            val onError = PlayInfoErrorHandler(continuation, viewModel, playInfo.params)
            val onSuccess = PlayInfoHandler(viewModel, continuation)
            NetworkHelper.httpUtil.requestNetwork(true, requestResponse, ErrorCallbackAdapter(onError), onSuccess)
        }

        if (viewModel.playerState.isIptv()) {
            val liveChannels = playInfoModel?.liveChannels
            val mediaGuid = playInfoModel?.mediaGuid
            // Only channels with a playable path are kept
            val channels = (liveChannels ?: emptyList()).filter { channel ->
                val path = channel.path
                path != null && !path.isBlank()
            }
            viewModel.playerState.mediaList = channels
            // Example: channels with guids a, b, c and mediaGuid b give pendingIndex 1; if
            // mediaGuid is not found, an existing pendingIndex is kept only when in range, so 5
            // with three channels becomes 0, and an empty list always resets it to 0.
            val index = channels.indexOfFirst { it.guid == mediaGuid }
            if (index >= 0) {
                viewModel.playerState.pendingIndex = index
            } else {
                val size = viewModel.playerState.mediaList.size
                val pendingIndex = viewModel.playerState.pendingIndex
                if (pendingIndex < 0 || pendingIndex >= size) {
                    viewModel.playerState.pendingIndex = 0
                }
            }
        }

        // With no play info for a local movie, playback switches to download mode and plays the
        // local path (requested only if the view is not already playing), then returns without
        // emitting any play-info states.
        if (playInfoModel == null && viewModel.playerState.isLocalMovie()) {
            viewModel.playerState.switchDownloadMode(true)
            viewModel.updateItemType(true)
            val videoView = viewModel.videoView
            if (!videoView?.isPlaying.orFalse()) {
                viewModel.requestPathToPlay(viewModel.localPlayPath)
            }
            viewModel.playFirstResolution()
            return
        }

        if (playInfoModel != null) {
            val item = playInfoModel.item
            if (item?.type == MediaItemType.EPISODE.value) {
                val platformParam = viewModel.playerState.platformParam
                // The first page of the episode list is requested only when the card type flag is
                // unset.
                if (platformParam?.isCardType == null) {
                    val callback = EpisodeListCallback(viewModel)
                    NetworkHelper.request(
                        EpisodeListRequest(1, null),
                        EpisodeErrorHandler(callback),
                        EpisodeSuccessHandler(callback, 1)
                    )
                }
            }
        }

        // Stream info is fetched only for non-IPTV items that have both guid and mediaGuid, so the
        // empty-string fallbacks below are never used.
        val streamModel = if (!viewModel.playerState.isIptv() && playInfoModel != null) {
            playInfoModel.takeIf { !it.guid.isNullOrEmpty() && !it.mediaGuid.isNullOrEmpty() }
        } else {
            null
        }
        val mediaStreamInfo: MediaStreamInfoModel? = if (streamModel != null) {
            viewModel.fetchStreamInfo(streamModel.guid ?: "", streamModel.mediaGuid ?: "", playIntent = playInfo.asPlay)
        } else {
            null
        }

        // For cloud storage streams, a direct-link controller is created and stored as
        // reresolvePlayInfo, holding the view model only through a weak reference.
        if (CloudStorageUtil.isCloudStorage(mediaStreamInfo)) {
            val controller = DirectLinkController()
            controller.viewModelRef = WeakReference(viewModel)
            controller.playQualityController = viewModel.playQualityController
            controller.handleEvent = DirectLinkEventHandler(viewModel)
            viewModel.reresolvePlayInfo = controller
            val directLinkAudioIndex = playInfoModel?.directLinkAudioIndex
            controller.mediaStreamInfo = mediaStreamInfo
            if (CloudStorageUtil.isCloudStorage(mediaStreamInfo)) {
                controller.updateCloudStorageInfo(mediaStreamInfo?.cloudStorageInfo)
                val audioStreams = mediaStreamInfo?.directLinkAudioStreams
                // Prefer the saved audio track, otherwise the default one, otherwise the first one
                val audioIndex = if (directLinkAudioIndex != null && directLinkAudioIndex != -1) {
                    audioStreams?.firstOrNull { it.index == directLinkAudioIndex }?.index
                        ?: audioStreams?.firstOrNull { it.isDefault() }?.index ?: audioStreams?.firstOrNull()?.index
                } else {
                    audioStreams?.firstOrNull { it.isDefault() }?.index ?: audioStreams?.firstOrNull()?.index
                }
                val selectedAudioIndex = audioIndex ?: -1
                val fetchedAt = System.currentTimeMillis()
                // The first direct-link quality is marked as original, and every quality gets the
                // same fetch time.
                mediaStreamInfo?.directLinkQualities?.firstOrNull()?.isOriginalQuality = true
                mediaStreamInfo?.directLinkQualities?.forEach { it.directLinkFetchedAt = fetchedAt }
                if (controller.handleEvent != null) {
                    PlaybackState2.playInfo?.directLinkAudioIndex = selectedAudioIndex
                }
            } else {
                controller.updateCloudStorageInfo(null)
            }
            // transcodeEnabled follows link availability but is forced off when direct links are
            // disabled.
            viewModel.playerState.transcodeEnabled = controller.isDirectLinkAvailable()
            if (viewModel.playerState.isDirectLinkDisabled()) {
                viewModel.playerState.transcodeEnabled = false
            }
        }

        // The stream info is stored before the quality list is built, and the same list goes to
        // the quality controller, the player state and local-path assignment, so all three agree.
        viewModel.playerState.updateMediaStreamInfo(mediaStreamInfo)
        val qualityList = VideoViewModel.getQualityList()
        viewModel.playQualityController?.let { controller ->
            controller.qualityList = qualityList
            controller.playbackState.setPlayQualities(qualityList)
        }
        viewModel.playerState.qualityList = qualityList
        viewModel.playerState.assignLocalPaths(qualityList)
        // Only when the controller has transcoding enabled does its current quality become the
        // playback quality and get saved.
        viewModel.reresolvePlayInfo?.let { controller ->
            if (controller.playbackState.transcodeEnabled) {
                val quality = controller.getCurrentQuality()
                if (quality != null) {
                    controller.playbackState.currentQuality = quality
                    controller.saveQuality(quality)
                }
            }
        }
        // These states are emitted even when play info or stream info is null, before the
        // playability checks below.
        viewModel.emitState(PlayerState.PlayInfoState(playInfoModel, mediaStreamInfo))
        viewModel.emitState(VideoState.PlayQualityState(qualityList))

        if (playInfoModel == null) {
            return
        }
        // Playable means IPTV with at least one channel, or non-IPTV with a mediaGuid and stream
        // info; otherwise the coroutine stops after the states already emitted.
        val playableInfo = if (viewModel.playerState.isIptv()) {
            if (viewModel.playerState.mediaList.isEmpty()) null else playInfoModel
        } else {
            val mediaGuid = playInfoModel.mediaGuid
            if (mediaGuid.isNullOrEmpty() || mediaStreamInfo == null) null else playInfoModel
        }
        if (playableInfo == null) {
            return
        }

        // The restore path marks the resolved model as first play, emits it and starts
        // transcoding, skipping the speed and picture-in-picture restore below.
        if (restorePlay) {
            val playModel = viewModel.resolvePlayModel(playInfoModel, false, false)
            viewModel.playerState.playModel = playModel
            viewModel.playerState.playModel?.isFirstPlay = true
            viewModel.emitState(VideoState.PlayState(viewModel.playerState.playModel))
            viewModel.transcodeIfNeeded()
            return
        }

        val speed = VideoDataController.getInstance().speed
        // Speed falls back to 1f when the shared data controller has none.
        viewModel.emitState(PlayerState.RestoreDataState(speed ?: 1f, viewModel.playerState.currentQuality))
        // Leaving picture-in-picture clears PiP mode and the showing flag on the shared manager
        // and resets the flag so this runs once.
        if (viewModel.restoreFromPip) {
            // Same double-checked creation as for the cast manager.
            if (PipWindowManager.instance == null) {
                synchronized(PipWindowManager::class.java) {
                    if (PipWindowManager.instance == null) {
                        PipWindowManager.instance = PipWindowManager()
                    }
                }
            }
            PipWindowManager.instance?.isPipMode = false
            PipWindowManager.instance?.isShowing = false
            viewModel.playQualityController?.currentQuality = viewModel.playerState.currentQuality // the quality the window played
            viewModel.restoreFromPip = false
        }
        // Transcoding is checked last, after every state for this load has been emitted.
        viewModel.transcodeIfNeeded()
    }
}
