/*
 * Reacts to player states emitted by the video service's presenter. On ItemChanged it requests the
 * parent item and writes the current item guid into the matching playlist entry of the shared
 * picture-in-picture manager. On PlayPlay with a model it takes one of two paths. If a cast device
 * is connected, it sends playback there, first asking the presenter for a remote link when the
 * controller needs one. Otherwise, if a PiP window is showing, it builds an IjkOption from
 * settings, session and network state and starts the PiP video. Other states are ignored.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class VideoStateCollector(private val service: VideoService) : FlowCollector<PlayerState> {

    override suspend fun emit(value: PlayerState) {
        if (value is PlayerState.ItemChanged) {
            // The parent item is requested only when the data controller holds a parent guid.
            val parentGuid = VideoDataController.getInstance().parentGuid
            if (parentGuid != null) {
                service.presenter?.dispatch(VideoEvent.LoadParentItem(parentGuid))
            }
            // Lazily create the shared picture-in-picture manager
            if (PipWindowManager.instance == null) {
                synchronized(PipWindowManager::class.java) {
                    if (PipWindowManager.instance == null) {
                        PipWindowManager.instance = PipWindowManager()
                    }
                }
            }
            val pipWindowManager = PipWindowManager.instance
            if (pipWindowManager != null) {
                val playerParam = pipWindowManager.playerParam
                // The index is a Long checked against the list size before it is narrowed to Int.
                // For example, index 3 with 3 entries is skipped. An entry that is null is left
                // untouched.
                if (playerParam != null && playerParam.index >= 0L && playerParam.index < playerParam.videoFileList.size) {
                    val itemParam = playerParam.videoFileList[playerParam.index.toInt()]
                    itemParam?.itemGuid = VideoDataController.getInstance().guid
                }
            }
        } else if (value is PlayerState.PlayPlay) {
            val model = value.model
            val playInfo = PlaybackSession.playInfo
            // The model is logged before its null check, so a null model is logged too.
            AppLogger.getInstance().log(service.tag, "VideoState.PlayPlay: " + JsonHelper.toJson(model))
            if (model != null) {
                // A missing cast controller counts as not connected. This value is computed once
                // and chooses between the cast path and the PiP path.
                val castConnected = service.castController?.isConnected() == true
                if (castConnected) {
                    if (service.castController?.needsRemoteLink() == true) {
                        val title = playInfo?.item?.title ?: ""
                        // Each link request takes the next id (for example 4 becomes 5). The id is
                        // stored on the service and passed to both handlers.
                        val requestId = service.castRequestId + 1L
                        service.castRequestId = requestId
                        val presenter = service.presenter
                        if (presenter != null) {
                            // Both cast paths pass false to startPosition, while the PiP path
                            // passes the model's first-play flag.
                            val startTime = PlaybackSession.startPosition(false)
                            presenter.requestCastLink(
                                startTime,
                                CastLinkErrorHandler(service, requestId),
                                CastLinkHandler(service, requestId, title, startTime)
                            )
                        }
                    } else {
                        val castController = service.castController
                        if (castController != null) {
                            castController.play(
                                model.playLink(),
                                playInfo?.item?.title ?: "",
                                PlaybackSession.startPosition(false)
                            )
                        }
                    }
                }
                if (!castConnected) {
                    val pipManager = service.pipManager
                    if (pipManager != null && pipManager.isShowing) {
                        // The cast assumes the PiP view is a TrimVideo and throws if it is any
                        // other type.
                        val video = pipManager.videoView as TrimVideo
                        // hardSolution is true only when decoderType is 0, which is also the value
                        // used when settings are missing.
                        val decoderType = PlayerSettingsManager.getInstance().settings?.decoderType ?: 0
                        val option = IjkOption()
                        option.hardSolution = decoderType == 0
                        option.defaultFontSize = 10
                        val enabled = NetworkConfig.enabled
                        var authToken = NetworkConfig.authToken
                        // Live streams get no auth token in their player headers.
                        if (PlaybackSession.isLive()) {
                            authToken = null
                        }
                        option.useOpensles = 0
                        val settingsManager = PlayerSettingsManager.getInstance()
                        val subtitleSettings = settingsManager.settings
                        if (subtitleSettings?.subtitleTrackId != null) {
                            // The track id falls back to -1 only if the value reads null here.
                            // Otherwise the option keeps its own default.
                            option.subtitleTrackId = subtitleSettings.subtitleTrackId ?: -1
                        }
                        val audioSettings = settingsManager.settings
                        if (audioSettings?.audioTrackId != null) {
                            option.audioTrackId = audioSettings.audioTrackId ?: -1
                        }
                        // Original-quality playback gets a fresh random session id on each
                        // PlayPlay. Other qualities pass null.
                        val sessionId = if (model.isOriginalQuality == true) UUID.randomUUID().toString() else null
                        option.orignal = model.isOriginalQuality == true
                        option.startTime = PlaybackSession.startPosition(model.isFirstPlay)
                        option.bitRate = VideoDataController.getInstance().bitrate ?: 0L
                        // The file size is cached on the session the first time it is read from
                        // stream info. If stream info is missing it stays null, and the option
                        // gets 0.
                        if (PlaybackSession.fileSize == null) {
                            PlaybackSession.fileSize = PlaybackSession.mediaStreamInfo?.fileStream?.size
                        }
                        option.fileSize = PlaybackSession.fileSize ?: 0L
                        option.proxy = NetworkConfig.proxy()
                        option.liveStream = PlaybackSession.isLive()
                        // A user agent is built only for live streams. The same value also goes
                        // into the headers and onto the option.
                        val userAgent = if (PlaybackSession.isLive()) HeaderBuilder.userAgent() else null
                        option.playerHeaders = HeaderBuilder.buildPlayerHeaders(
                            authToken,
                            NetworkConfig.cookie(null),
                            !PlaybackSession.isLive(),
                            sessionId,
                            userAgent
                        )
                        option.userAgent = userAgent
                        // The option and rotation are applied to the controller before the path is
                        // set and playback starts.
                        video.videoController.setIjkOption(option)
                        val videoController = video.videoController
                        videoController.setRotation(PlaybackSession.mediaStreamInfo?.videoStream?.rotation ?: 0)
                        video.videoController.setVideoPath(model.playLink())
                        PlayerViewUtils.start(video)
                    }
                }
            }
        }
    }
}
