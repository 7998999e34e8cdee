/*
 * Runs the phone video player's logic: intents from the screen arrive through handleIntent and
 * render, stream info and play links are fetched through ApiService, and one play model is chosen
 * for the view. The model can be an offline file, a cloud direct link, the original range stream,
 * or a server transcode. Shared state lives in the PlaybackState2 object, the VideoDataController
 * singleton and MiraCastManager's pendingState; in this file every access to pendingState is made
 * inside synchronized(pendingState). Init has to run first, because it binds the TrimVideo view
 * and builds the PlayQualityController whose callbacks lead back to requestPathToPlay,
 * handlePlayError and transcode. A normal start runs Play, fetchStreamInfo, requestPathToPlay and
 * obtainCurrentPlayModel, then the PlayModelChanged UI state and the transcode status; onCleared
 * either releases the player or hands it to the service.
 */
package com.lorviro.nativevideo.modules.media.video

import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.CloudStorageType
import com.lorviro.nativevideo.entity.Item
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.LocalType
import com.lorviro.nativevideo.entity.MediaFile
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.MediaStreamListInfoModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.ResetMediaModel
import com.lorviro.nativevideo.entity.TranscodeModel
import com.lorviro.nativevideo.pip.PipManager
import com.lorviro.player.widget.controller.PlayerApplicationType
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo
import io.flutter.plugin.common.BasicMessageChannel
import java.net.URL
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiService
import unnamed.AppConfig
import unnamed.BaseMviViewModel
import unnamed.CastDeviceType
import unnamed.CastPlayResolver
import unnamed.CloudStorageUtil
import unnamed.ColorType
import unnamed.DeviceInfo
import unnamed.DirectLinkController
import unnamed.ErrorCallbackAdapter
import unnamed.FetchFileHttpUrlCallback
import unnamed.FetchFileHttpUrlReply
import unnamed.FetchShareFileHttpUrlCallback
import unnamed.FetchShareFileHttpUrlReply
import unnamed.HdrColorMapper
import unnamed.LogcatLogger
import unnamed.MiraCastManager
import unnamed.MmkvStore
import unnamed.NetworkHelper
import unnamed.PlatformVideoPlayerHandler
import unnamed.PlayQualityController
import unnamed.PlayQualitySelectListener
import unnamed.PlayRecordReporter
import unnamed.PlaybackState2
import unnamed.PlayerError
import unnamed.PlayerMediaType
import unnamed.QualityStateListener
import unnamed.ServerInfo
import androidx.core.app.ServiceCompat as ServiceHelper
import unnamed.ShareFileHttpUrlFetcher
import unnamed.ToastUtils
import unnamed.ToneMapMode
import unnamed.VideoPlayConfigManager
import unnamed.VideoPlayEntity
import unnamed.VideoServiceManager
import unnamed.getInstance
import unnamed.Intent
import unnamed.UiState
import unnamed.setPlayConfig
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.ItemListEntity
import unnamed.orFalse
import unnamed.getEpisodeList
import unnamed.getMediaDetail
import unnamed.getMediaInfo
import unnamed.getPlaylink
import unnamed.getQualities
import unnamed.getStreamList
import unnamed.reportTrack
import unnamed.requestPlay
import unnamed.switchAudio
import unnamed.switchSubtitle
import unnamed.transcode

/**
 * The MVI base starts in PlayerState.LoadedState; intents come in through handleIntent and render,
 * and results go out as VideoState values through sendUiState or emitState.
 */
class VideoViewModel : BaseMviViewModel<VideoIntent, VideoState>(PlayerState.LoadedState) {

    /**
     * Set by the Init intent, either from the intent or from the activity's trimVideo; onCleared
     * sets it back to null. Every use goes through ?., so before Init those calls do nothing.
     */
    @SuppressLint("StaticFieldLeak")
    var videoView: TrimVideo? = null

    /**
     * Built in Init; while it is null, each quality step (bindPlayModel, getQuality, applyQuality)
     * is skipped through ?. and the quality taken is null.
     */
    var playbackController: PlayQualityController? = null

    /**
     * Given from outside through the reresolvePlayInfo property; when it is null, the direct-link
     * branch of obtainCurrentPlayModel produces a null model.
     */
    var networkController: DirectLinkController? = null

    /**
     * Read from MMKV under "enable_h264_aac_media_convert" when Init runs, false when the key is
     * absent.
     */
    var enableH264AacConvert: Boolean = false

    /**
     * Stored behind the isPendingCompletion property, whose setter the JVM sees as
     * setIsPendingCompletion.
     */
    var pendingCompletion = false

    var resumeOnReady = false

    /**
     * SyncCastPlayback checks the current play uri against this list; null counts as no match.
     * onCleared empties it.
     */
    var recentPaths: ArrayList<String>? = null

    /**
     * Replaced by playItem and switchDownloadedFile; setPlayInfo passes it to updateStreamGuids.
     */
    var currentItem: ItemParam? = null

    /**
     * Built lazily, so the first request creates the ApiService.
     */
    val api by lazy { ApiService() }

    /**
     * Holds the PlaybackState2 object itself, not a copy. Init gives the same object to the
     * quality controller, and the companion functions read it directly, so all of them see one
     * state.
     */
    val playerState = PlaybackState2

    /**
     * Built with this view model on first use, which is the first getPlayUrl call or
     * getGoogleCastCoordinator.
     */
    private val googleCastPlaybackCoordinator by lazy {
        CastPlayResolver(this)
    }

    /**
     * The VideoServiceManager object; onCleared clears its binder and seekController, and
     * reportPlayback sends the record through it.
     */
    val serviceBinder = VideoServiceManager

    /**
     * episodeGuid backs the itemGuid property that the screen uses.
     */
    var episodeGuid: String = ""
    var mediaGuid: String = ""
    var videoGuid: String = ""
    var audioGuid: String = ""
    var subtitleGuid: String = ""

    /**
     * Builds the stream-info request body. Example: useOriginal = false gives "level" 1, and true
     * gives 0.
     */
    private fun buildStreamParams(mediaGuid: String, useOriginal: Boolean): HashMap<String, Any> {
        val mediaPair = "media_guid" to mediaGuid
        // The device id is cached in MMKV and generated only once
        if (DeviceInfo.deviceUuid.isEmpty()) {
            // The device id is looked up in memory first, then in MMKV under "device_uuid_key"; a
            // new random UUID is made only when both are empty.
            DeviceInfo.deviceUuid = MmkvStore.getInstance().mmkv.decodeString("device_uuid_key", "") ?: ""
            if (DeviceInfo.deviceUuid.isEmpty()) {
                DeviceInfo.deviceUuid = UUID.randomUUID().toString()
                MmkvStore.getInstance().put(DeviceInfo.deviceUuid, "device_uuid_key")
            }
        }
        // The map holds the media guid, the device id under "ip", a fixed User-Agent under
        // "header", and the quality level.
        return hashMapOf(
            mediaPair,
            "ip" to DeviceInfo.deviceUuid,
            "header" to mapOf("User-Agent" to listOf("trim_player")),
            "level" to if (!useOriginal) 1 else 0,
        )
    }

    /**
     * The episode fetch runs on the IO dispatcher. The list is stored in playerState before the UI
     * state goes out, so an observer that reads playerState on EpisodeList already sees it.
     */
    internal suspend fun loadEpisodeList(param: ItemParam) {
        val episodeList = withContext(Dispatchers.IO) {
            api.getEpisodeList(param)
        }
        playerState.episodeList = episodeList
        sendUiState(VideoState.EpisodeList(episodeList))
    }

    /**
     * Does nothing once playerState is released. Otherwise the view shows the error. A Play intent
     * also rebuilds a minimal PlayInfoModel that holds only the item guid and the parent guid, and
     * puts that intent's guids back through setPlayInfo, so a later retry still has the ids.
     * Callers that pass null only get the error state.
     */
    internal fun handlePlayError(code: Int?, msg: String?, playIntent: VideoIntent.Play?) {
        if (!playerState.isReleased()) {
            videoView?.videoStateController?.setOnErrorState(code, msg)
            val parentGuid = VideoDataController.getInstance().parentGuid
            if (playIntent != null) {
                playerState.playInfo = PlayInfoModel(null, null, null, playIntent.guid, null, parentGuid)
                setPlayInfo(
                    parentGuid,
                    playIntent.guid,
                    playIntent.mediaGuid,
                    playIntent.videoGuid,
                    playIntent.audioGuid,
                    playIntent.subtitleGuid
                )
            }
        }
    }

    /**
     * Order of checks: a download item gets OFFLINE_LOCAL; a MOVIES item whose selected quality is
     * local gets ONLINE_LOCAL; a file video gets FILE_TYPE; anything else keeps its localType. A
     * null model is left alone.
     */
    internal fun applyLocalType(model: TranscodeModel?) {
        if (playerState.mediaType == PlayerMediaType.MOVIES_DOWNLOAD) {
            model?.localType = LocalType.OFFLINE_LOCAL
        } else {
            if (playerState.mediaType == PlayerMediaType.MOVIES && playerState.selectedQuality?.isLocal == true) {
                model?.localType = LocalType.ONLINE_LOCAL
                return
            }
            if (playerState.isFileVideo() && model != null) {
                model.localType = LocalType.FILE_TYPE
            }
        }
    }

    /**
     * Direct links read directLinkQualities and NAS items read qualities; when streamInfo is null
     * or the list is missing, the result is an empty list.
     */
    fun getQualityList(): List<PlayQualityModel> {
        val list = if (playerState.isDirectLink) {
            playerState.streamInfo?.directLinkQualities
        } else {
            playerState.streamInfo?.qualities
        }
        return list ?: emptyList()
    }

    /**
     * Null when PipManager has no instance, so callers compare the result with == true or != true.
     */
    fun isInPip(): Boolean? = PipManager.getInstance()?.isPipMode

    /**
     * Null when MiraCastManager has no instance; the companion has the same check under the JVM
     * name isCastingFun.
     */
    fun isCasting(): Boolean? = MiraCastManager.getInstance()?.isCasting()

    /**
     * Runs the play-link request with a key through NetworkHelper.execute and does not read its
     * result. releasePlayLink, clearPlayState and the cast fallback in requestPathToPlay call it.
     */
    fun fetchPlayLink(key: String) {
        NetworkHelper.execute({ api.getPlaylink(key) })
    }

    /**
     * Works out whether the current play link must be released, resolves a new play model, stores
     * it, records the watched position, and then sends PlayModelChanged followed by the transcode
     * status. Everything runs in one viewModelScope coroutine.
     */
    fun requestPathToPlay() {
        viewModelScope.launch {
            val castConnected = MiraCastManager.getInstance()?.isConnected() == true

            // Direct links and strm cloud files count as one case; they never trigger a link
            // release while casting.
            val isDirectOrStrm =
                playerState.isDirectLink || playerState.streamInfo?.cloudStorageInfo?.isStrmType == true

            // While casting, the first non-null of the controller's current quality, the play
            // model and the data controller's flag decides. Without casting, it is true if either
            // the play model or the data controller says original.
            val selectedOriginal =
                if (castConnected) {
                    playbackController?.currentQuality?.isOriginalQuality
                        ?: playerState.playModel?.isOriginalQuality
                        ?: VideoDataController.getInstance().isOriginal
                } else {
                    playerState.playModel?.isOriginalQuality == true ||
                            VideoDataController.getInstance().isOriginal
                }

            // The quality the controller reports now, looked up without the cache (first argument
            // false).
            val isOriginalQuality =
                playbackController?.getQuality(false, playerState.isDirectLink)?.isOriginalQuality == true

            // While casting, a change is needed only for NAS items whose selected and current
            // original flags differ.
            var needChanged = !isDirectOrStrm && selectedOriginal != isOriginalQuality
            // Without casting, the cast rule above is overwritten. Example: the play model is
            // transcoded (isOriginalQuality false) and the item is not a direct link, so
            // needChanged is true and the old link is released.
            if (!castConnected) {
                needChanged = playerState.playModel?.isOriginalQuality != true && !playerState.isDirectLink
            }

            // Example: casting a NAS item where original is selected but the controller's quality
            // is transcoded gives true. The old link is then kept rather than released, and only
            // the play uri is remembered.
            val castNeedReset =
                castConnected && !isDirectOrStrm && selectedOriginal && !isOriginalQuality

            // Only strm playback gets a fallback key, and that key is fetched after a model has
            // been resolved.
            val castOriginalFallbackKey =
                if (castNeedReset && playerState.isStrmPlay()) {
                    playerState.strmPlayLinkKey(VideoDataController.getInstance().playLink, true)
                } else {
                    null
                }

            val castManager = MiraCastManager.getInstance()
            // When the cast side already holds a pending media link, the current link is not
            // released.
            val hasPendingPlayLink = if (castManager != null) {
                val pendingState = castManager.pendingState
                synchronized(pendingState) {
                    !pendingState.mediaLink.isNullOrBlank()
                }
            } else {
                false
            }

            // Remember the current uri so the cast side can follow the switch
            if (needChanged && !castNeedReset && !hasPendingPlayLink) {
                // The uri is written as null when it is blank, so the cast side never sees an
                // empty string.
                MiraCastManager.getInstance()?.let { manager ->
                    val pendingState = manager.pendingState
                    val playUri = videoView?.videoController?.playUri?.toString()
                    synchronized(pendingState) {
                        pendingState.playUri = if (playUri.isNullOrBlank()) null else playUri
                    }
                }
                releasePlayLink()
            } else if (castConnected && castNeedReset) {
                MiraCastManager.getInstance()?.let { manager ->
                    val pendingState = manager.pendingState
                    val playUri = videoView?.videoController?.playUri?.toString()
                    synchronized(pendingState) {
                        pendingState.playUri = if (playUri.isNullOrBlank()) null else playUri
                    }
                }
            }

            // Always asks with needRequestNet = true, so the quality is looked up without the
            // cache and a transcode request may hit the network.
            val curPlayModel = obtainCurrentPlayModel(playerState.playInfo, true, castConnected)
            // When no model can be built, any pending cast link is fetched, the remembered uri is
            // dropped, and the controller applies its current quality again (or a freshly
            // looked-up one).
            if (curPlayModel == null) {
                clearPlayState()
                MiraCastManager.getInstance()?.let { manager ->
                    val pendingState = manager.pendingState
                    synchronized(pendingState) {
                        pendingState.playUri = null
                    }
                }
                playbackController?.run {
                    applyQuality(currentQuality ?: getQuality(false, false), true)
                }
                return@launch
            }

            // currentPlayLinkKey is cleared before the fetch, which keeps the fallback key from
            // being read as the link already in use.
            castOriginalFallbackKey?.let {
                playerState.currentPlayLinkKey = null
                fetchPlayLink(it)
            }

            // Stored before the position is recorded and before the UI state is sent, so observers
            // read the new model.
            playerState.playModel = curPlayModel

            // 记录当前播放位置
            val watchedTs = playerState.currentPosition(videoView)
            // Only a positive position is stored, so a player that has not started does not
            // overwrite the watchedTs already in the play info.
            if (watchedTs > 0L) {
                playerState.playInfo?.item?.watchedTs = watchedTs
            }

            // The flag is true, so the screen treats the model as changed and loads it again.
            sendUiState(VideoState.PlayModelChanged(playerState.playModel, true))
            transcode()
        }
    }

    /**
     * Turns the callback-style steps into one suspend call. Each branch must resume exactly once:
     * the offline, direct-link and original branches resume at once, and the transcode branch
     * resumes from a new coroutine after requestPlay returns.
     */
    suspend fun obtainCurrentPlayModel(
        info: PlayInfoModel?,
        needRequestNet: Boolean,
        castConnected: Boolean,
    ): PlayPlayModel? = suspendCoroutine { continuation ->
        val curPlayQuality = playbackController?.getQuality(!needRequestNet, playerState.isDirectLink)
        // Offline files come first. The file at mediaFileIndex is made current in every holder
        // through setCurrentMedia, and an index out of range gives null.
        if (playerState.isOfflineFile()) {
            // 播放离线文件
            val targetFile = playerState.mediaFiles.getOrNull(playerState.mediaFileIndex)
            if (targetFile == null) {
                continuation.resume(null)
            } else {
                setCurrentMedia(targetFile)
                val model = PlayPlayModel(
                    null, null, null, null, targetFile.guid, targetFile.path, null, null, null, null,
                    null, true,
                )
                playbackController?.bindPlayModel(model, curPlayQuality)
                playerState.updatePlayLink(model.playLink, model.playLink())
                setOriginalFlag(false)
                continuation.resume(model)
            }
        } else if (playerState.isDirectLink) {
            // 播放网盘服务器上的文件
            var model: PlayPlayModel? = null
            // When there is no direct-link controller the model stays null, yet
            // setOriginalFlag(false) still runs before null is returned.
            val streamController = networkController
            if (streamController != null) {
                model = PlayPlayModel()
                val qualityUrl = curPlayQuality?.url
                // Only a transcoded direct-link quality gets its url rebuilt; an original quality
                // uses its url as it is, which may be null.
                if (curPlayQuality != null && !curPlayQuality.isOriginalQuality) {
                    // 读取选中音轨下标
                    val selectedTrackIndex = playerState.playInfo?.directLinkAudioIndex ?: -1

                    // 获取当前播放链接
                    var baseUrl = curPlayQuality.url ?: ""

                    // 115 网盘携带 audio_track 参数，强制指定音轨
                    if (streamController.storageType == CloudStorageType.CLOUD115.type &&
                        selectedTrackIndex >= 0
                    ) {
                        // Example: for the CLOUD115 storage type with audio index 2, a url whose
                        // query is id=1 becomes one whose query is id=1&audio_track=2. A negative
                        // index leaves the url unchanged.
                        baseUrl =
                            Uri.parse(baseUrl)
                                .buildUpon()
                                .appendQueryParameter("audio_track", selectedTrackIndex.toString())
                                .build()
                                .toString()
                    }

                    model.playLink = baseUrl
                } else {
                    model.playLink = qualityUrl
                }
                model.mediaGuid = info?.mediaGuid
                model.isOriginalQuality = curPlayQuality?.isOriginalQuality
            }
            // Only a built model is bound to the controller and written to playerState's play
            // link.
            if (model != null) {
                playbackController?.bindPlayModel(model, curPlayQuality)
                playerState.updatePlayLink(model.playLink, model.playLink())
            }
            setOriginalFlag(false)
            continuation.resume(model)
        } else if (!castConnected &&
            (curPlayQuality != null && curPlayQuality.isOriginalQuality && !playerState.isForceTranscode() ||
                    curPlayQuality?.isLocal.orFalse())
        ) {
            // 直接播放源文件
            setOriginalFlag(false)
            // This branch is reached only when not casting and the quality is either original
            // without forced transcode, or local. The link is the server's range path for the
            // media guid, and localPath carries the local quality's path.
            val model = PlayPlayModel()
            model.playLink = "/v/api/v1/media/range/${info?.mediaGuid}"
            model.mediaGuid = info?.mediaGuid
            model.isOriginalQuality = true
            model.localPath = curPlayQuality?.localPath
            playbackController?.bindPlayModel(model, curPlayQuality)
            playerState.updatePlayLink(model.playLink, model.playLink())
            continuation.resume(model)
        } else {
            // Anything else asks the server for a transcode at the quality's resolution and
            // bitrate ("" and 0 when no quality is known). A non-null answer is bound to the
            // controller before it is returned.
            val resolution = curPlayQuality?.resolution ?: ""
            val bitrate = curPlayQuality?.bitrate ?: 0L
            viewModelScope.launch {
                continuation.resume(
                    api.requestPlay(resolution, bitrate, info, needRequestNet, castConnected, curPlayQuality)
                        ?.also { playbackController?.bindPlayModel(it, curPlayQuality) }
                )
            }
        }
    }

    /**
     * The server version decides the request shape: newer servers answer with one stream-info
     * call, and older ones need a stream list plus a quality list. useCachedQualities skips the
     * quality request and reads getQualityList instead.
     */
    suspend fun fetchStreamInfo(
        itemGuid: String,
        mediaGuid: String,
        useOriginal: Boolean = false,
        useCachedQualities: Boolean = false,
        playIntent: VideoIntent.Play? = null,
    ): MediaStreamInfoModel? {
        // A null or blank server version counts as "0".
        val serverVersion = ServerInfo.version?.takeUnless { it.isBlank() } ?: "0"
        val minVersion = "0.8.52".takeUnless { it.isBlank() } ?: "0"
        val currentParts = serverVersion.split(".")
        val targetParts = minVersion.split(".")
        var isOldServer = false
        // Compares the version parts as numbers, padding missing or non-numeric parts with 0.
        // Example: "0.8.9" against "0.8.52": 0=0, 8=8, 9<52, so the server is old. "0.9" stops at
        // 9>8 and counts as new. "0" is old, because its missing second part is 0 and 0<8.
        for (index in 0 until maxOf(currentParts.size, targetParts.size)) {
            val current = currentParts.getOrNull(index)?.toIntOrNull() ?: 0
            val target = targetParts.getOrNull(index)?.toIntOrNull() ?: 0
            if (current < target) {
                isOldServer = true
                break
            }
            if (current > target) {
                break
            }
        }

        // On the newer path an error puts the view into the error state through handlePlayError
        // and returns null; on the older path errors only yield null values.
        if (!isOldServer) {
            // Newer servers return the whole stream info in one request
            return suspendCoroutine { continuation ->
                NetworkHelper.httpUtil().requestNetwork(
                    true,
                    { api.getStreamInfo(buildStreamParams(mediaGuid, useOriginal)) },
                    ErrorCallbackAdapter { code, msg ->
                        handlePlayError(code, msg, playIntent)
                        continuation.resume(null)
                    },
                    { continuation.resume(it) },
                )
            }
        }

        // A failed list request resumes with null, and all stream fields of the result are then
        // null.
        val info: MediaStreamListInfoModel? = suspendCoroutine { continuation ->
            BaseMviViewModel.launchRequest(
                { api.getStreamList(itemGuid) },
                { _, _ -> continuation.resume(null) },
                { continuation.resume(it) },
            )
        }

        // The cached list comes from playerState.streamInfo, which the caller is about to replace.
        val qualities: List<PlayQualityModel>? = if (useCachedQualities) {
            getQualityList()
        } else {
            suspendCoroutine { continuation ->
                BaseMviViewModel.launchRequest(
                    { api.getQualities(mediaGuid) },
                    { _, _ -> continuation.resume(null) },
                    { continuation.resume(it) },
                )
            }
        }

        // Each of the video stream, file, audio and subtitle entries is picked by the requested
        // media guid; when nothing matches, that field is null.
        val videoInfo =
            info?.videoStreams?.firstOrNull { it.mediaGuid == mediaGuid }

        val filesInfo =
            info?.files?.firstOrNull {
                it.guid == mediaGuid
            }

        val audioData =
            info?.audioData(mediaGuid)

        val s =
            info?.subtitleData(
                mediaGuid
            )?.toMutableList()

        // The subtitle list is given as a mutable copy.
        return MediaStreamInfoModel(videoInfo, filesInfo, audioData, s, qualities)
    }

    /**
     * Applies a quality the user picked. useOriginal replaces it with the controller's first
     * quality marked auto and original, or an empty PlayQualityModel when the controller has no
     * qualities. In every case a pending cast switch is cleared at the end.
     */
    fun resetQuality(model: PlayQualityModel, useOriginal: Boolean) {
        var newQuality = model
        if (useOriginal) {
            newQuality = playbackController?.qualities?.getOrNull(0)
                ?.copy(isAuto = true, isOriginalQuality = true)
                ?: PlayQualityModel()
        }
        // Auto quality: a non-local current quality switches to a local quality when the list has
        // one. Otherwise the current quality is marked selected and auto, applied again, reported
        // to onSuccess, and bitrate monitoring restarts. With no current quality, onFail gets
        // (null, "").
        if (newQuality.isAuto) {
            playbackController?.let { controller ->
                val original = controller.currentQuality
                if (original != null) {
                    val localModel = if (!original.isLocal) {
                        playerState.qualityList.find { it.isLocal }
                    } else {
                        null
                    }
                    if (localModel != null) {
                        controller.selectQuality(localModel.copy(isSelected = true))
                    } else {
                        controller.currentQuality = controller.currentQuality?.copy(isSelected = true, isAuto = true)
                        controller.applyQuality(controller.currentQuality!!, true)
                        controller.onSuccess?.invoke(controller.currentQuality!!)
                        controller.refreshBitrate(true)
                    }
                } else {
                    controller.onFail?.invoke(null, "")
                }
            }
        } else {
            // A manual quality needs both a resolution and a bitrate; without them a toast appears
            // and QualityChanged(null) goes out. The bitrate state is reset either way.
            if (newQuality.resolution != null && newQuality.bitrate != null) {
                playbackController?.selectQuality(newQuality)
            } else {
                ToastUtils.show(R.string.failed_to_switch_resolution)
                viewModelScope.launch {
                    sendUiState(VideoState.QualityChanged(null))
                }
            }
            playbackController?.initQualityBitrate()
        }

        // Only the pending flag of the switch state is cleared; the cast session is not touched.
        val mira = MiraCastManager.getInstance()
        if (mira != null && mira.isSwitchPending()) {
            mira.switchState.isPending = false
        }
    }

    /**
     * Moves playback to a new position after the media changed. While casting, only DLNA devices
     * are given the full play link again, from the cast start position, and the method returns
     * without seeking.
     */
    fun resetMedia(model: ResetMediaModel?, position: Int, forceUpdate: Boolean) {
        val castManager = MiraCastManager.getInstance()
        if (castManager != null && castManager.isCasting()) {
            if (CastDeviceType.isDlna(castManager.deviceType)) {
                videoView?.videoDataController?.fullPlayLink?.let { fullPlayLink ->
                    castManager.play(fullPlayLink, startPosition = playerState.castStartPosition())
                }
            }
            return
        }
        // Example: hlsTime 10 and position 37 give (37 / 10) * 10 = 30 with integer division. When
        // either is 0 or below, the player's current position is used unchanged.
        val hlsTime = model?.hlsTime ?: 0
        var seekPosition = playerState.currentPosition(videoView)
        // Align the position to the start of its HLS segment
        if (hlsTime > 0 && position > 0) {
            seekPosition = (position / hlsTime * hlsTime).toLong()
        }
        videoView?.seekController?.seekTo(seekPosition.toInt())
        // A new m3u8 or forceUpdate stores the seek position as the watched position before the
        // full link is replayed, so the replay starts there.
        if (model?.updateM3u8 == true || forceUpdate) {
            playerState.playInfo?.item?.watchedTs = seekPosition
            VideoDataController.getInstance().fullPlayLink?.let { fullPlayLink ->
                videoView?.let { CloudStorageUtil.replay(it, fullPlayLink, false) }
            }
        }
        // The progress is reported after every non-cast reset.
        reportPlayback()
    }

    /**
     * Spreads the guids into playerState and the data controller, makes sure a play setting is
     * loaded, and applies its aspect ratio.
     */
    fun setPlayInfo(
        parentGuid: String? = null,
        itemGuid: String? = null,
        mediaGuid: String? = null,
        videoGuid: String? = null,
        audioGuid: String? = null,
        subtitleGuid: String? = null,
    ) {
        playerState.updateStreamGuids(mediaGuid, videoGuid, audioGuid, subtitleGuid, currentItem)
        val configManager = VideoPlayConfigManager.getInstance()
        // When no setting loads, the default key is set and the load is tried again.
        if (configManager.loadPlaySetting() == null) {
            configManager.setPlaySettingKey(VideoPlayConfigManager.defaultPlaySettingKey())
            configManager.loadPlaySetting()
        }
        val dataController = VideoDataController.getInstance()
        dataController.guid = itemGuid
        dataController.parentGuid = parentGuid
        val settingManager = VideoPlayConfigManager.getInstance()
        if (settingManager.playSetting == null) {
            settingManager.loadPlaySetting()
        }
        // With no setting the data controller's ratio becomes 0, and the view is given null.
        val aspectRatio = VideoPlayConfigManager.getInstance().playSetting?.aspectRatio
        VideoDataController.getInstance().aspectRatio = aspectRatio ?: 0
        videoView?.let { CloudStorageUtil.setAspectRatio(it, aspectRatio) }
    }

    /** Leaves the cloud drive's direct link: what plays, or is cast, next comes from the NAS. */
    fun stopCloudPlayback() {
        playerState.transcodeEnabled = false
    }

    /**
     * An explicit value always wins. With null the flag is worked out only for cloud-storage
     * stream info; otherwise it keeps its old value.
     */
    fun setOriginalFlag(isOriginal: Boolean?) {
        if (isOriginal != null) {
            playerState.originalFlag = isOriginal
            return
        }

        val item = playerState.streamInfo

        if (CloudStorageUtil.isCloudStorage(item)) {
            playerState.originalFlag =
                CloudStorageUtil.isOriginalPlay(item)
        }
    }

    /**
     * Nothing is sent when the first file has no resolution.
     */
    fun loadResolution() {
        val resolution = playerState.videoFileList()?.firstOrNull()?.resolution
        if (resolution != null) {
            // Locale.ROOT keeps the upper-casing the same on every device language; for example
            // "4k" becomes "4K".
            val upperResolution = resolution.uppercase(Locale.ROOT)
            viewModelScope.launch {
                sendUiState(VideoState.Resolution(upperResolution))
            }
        }
    }

    /**
     * Moving to the download replaces currentItem with the platform's downloaded-file param, which
     * may be null, and types it MOVIES_DOWNLOAD. Moving back only changes the type back to MOVIES.
     */
    fun switchDownloadedFile(useDownloaded: Boolean) {
        if (useDownloaded && currentItem?.type == PlayerMediaType.MOVIES && playerState.hasDownloadedFile()) {
            val param = playerState.platformParam?.downloadedVideoFile
            currentItem = param
            param?.type = PlayerMediaType.MOVIES_DOWNLOAD
            return
        }
        if (!useDownloaded && currentItem?.type == PlayerMediaType.MOVIES_DOWNLOAD) {
            currentItem?.type = PlayerMediaType.MOVIES
        }
    }

    /**
     * Runs only when the global transcode setting is on and the item is not an offline file;
     * otherwise no transcode state goes out. NAS items ask the server for transcode statistics on
     * the current play link; file videos and direct links send a null state.
     */
    fun transcode() {
        val transcodeEnabled = VideoPlayConfigManager.getInstance().globalConfig().transcodeEnabled
        playerState.isFileVideo()
        if (transcodeEnabled && !playerState.isOfflineFile()) {
            // the transcode interface is called when you enter the player
            if (!playerState.isFileVideo() && !playerState.isDirectLink) {
                BaseMviViewModel.launchRequest(
                    {
                        val params = HashMap<String, Any?>()
                        params["playLink"] =
                            VideoDataController.getInstance().playLink
                        params["req"] = "media.transcodeStatis"
                        api.transcode(params)
                    },
                    { _, _ -> emitTranscodeState(null) },
                    { emitTranscodeState(it) },
                )
                return
            }
            emitTranscodeState(null)
        }
    }

    /**
     * The local type is set on the model before it goes out, so the screen sees where the video
     * plays from.
     */
    fun emitTranscodeState(state: TranscodeModel?) {
        viewModelScope.launch {
            applyLocalType(state)
            sendUiState(VideoState.Transcode(state))
        }
    }

    /**
     * Dispatches screen intents. Init must come first, since most branches use videoView or the
     * quality controller that Init builds.
     */
    override fun handleIntent(intent: VideoIntent, state: VideoState) {
        when (intent) {
            is VideoIntent.Init -> {
                // The intent's view wins; the activity's trimVideo is used only when the intent
                // brings none.
                val activity = intent.activity
                videoView = intent.videoView
                VideoDataController.getInstance().playerApplicationType = PlayerApplicationType.PHONE_PLAYER
                if (videoView == null) {
                    videoView = activity?.trimVideo
                }
                videoView?.videoStateController?.setStateListener(VideoPlayStateListener(this))
                enableH264AacConvert =
                    MmkvStore.getInstance().mmkv.decodeBool("enable_h264_aac_media_convert", false)
                videoView?.seekController?.setGestureUpdateTimeListener { reportPlayback() }

                val trimVideo = videoView
                // The controller shares the view, the config manager and the same PlaybackState2
                // object, and it takes the view's bitrate controller for quality monitoring.
                val controller = PlayQualityController()
                controller.videoView = trimVideo
                controller.bufferSize = 26214400L
                controller.configManager = VideoPlayConfigManager.getInstance()
                controller.playerState = PlaybackState2
                controller.speedCheckInterval = 15.0f
                controller.bitrateController = trimVideo?.videoBitrateController
                trimVideo?.videoStateController?.setStateListener(QualityStateListener(controller))
                playbackController = controller
                // The controller's requests lead back into this view model: a path request
                // re-resolves the model, a failure shows the error without a Play intent, and a
                // quality update refreshes the transcode status.
                controller.onRequestPath = { requestPathToPlay() }
                controller.onFail = { code, msg -> handlePlayError(code, msg, null) }
                controller.onSuccess = PlayQualitySelectListener(this)
                controller.onQualityUpdate = { transcode() }

                // Gives the service the view's seek controller so it can seek while playing in the
                // background.
                videoView?.let {
                    serviceBinder.seekController = it.seekController
                }
            }

            is VideoIntent.Play -> {
                // Play intents are ignored for file videos, which start through playItem.
                if (!playerState.isFileVideo()) {
                    var needReset = true
                    // While casting or in the floating window, the same guid keeps its state and
                    // cached qualities; any other item is released first.
                    if (isCasting() == true || isInPip() == true) {
                        needReset = intent.guid != VideoDataController.getInstance().guid
                    }
                    if (needReset) {
                        release(false)
                    }
                    // requestPathToPlay runs even when fetchStreamInfo returned null.
                    viewModelScope.launch {
                        playerState.streamInfo = fetchStreamInfo(
                            intent.guid.orEmpty(),
                            intent.mediaGuid.orEmpty(),
                            useCachedQualities = !needReset,
                            playIntent = intent,
                        )
                        requestPathToPlay()
                    }
                }
            }

            is VideoIntent.LoadStreamInfo -> {
                // The stream info goes out only when the item is not in original cloud playback.
                if (!CloudStorageUtil.isOriginalPlay(playerState.streamInfo)) {
                    viewModelScope.launch {
                        sendUiState(VideoState.StreamInfo(playerState.streamInfo))
                    }
                }
            }

            is VideoIntent.SwitchQuality -> {
                resetQuality(intent.quality, intent.useOriginal)
            }

            is VideoIntent.SwitchAudio -> {
                val audioStream = intent.audioStream
                // Direct-link audio is switched by remembering the index and resolving the path
                // again, which for CLOUD115 adds the audio_track parameter.
                if (playerState.useDirectLinkAudio()) {
                    playerState.playInfo?.directLinkAudioIndex = audioStream.index
                    requestPathToPlay()
                    return
                }
                // The server switches the audio at the current second, and then the path is
                // resolved again; a missing stream index is sent as -1. Without a play model, only
                // PlayModelChanged(null, false) goes out.
                if (playerState.playModel != null) {
                    val audioIndex = audioStream.index ?: -1
                    val playSeconds = playerState.playSeconds(videoView)
                    BaseMviViewModel.launchRequest(
                        { api.switchAudio(audioIndex, playSeconds) },
                        { code, msg -> handlePlayError(code, msg, null) },
                        { requestPathToPlay() },
                    )
                    return
                }
                viewModelScope.launch {
                    sendUiState(VideoState.PlayModelChanged(null, false))
                }
            }

            is VideoIntent.FetchMediaInfo -> {
                BaseMviViewModel.launchWithLoading(
                    { api.getMediaInfo(intent.guid) },
                    { requestPathToPlay() },
                )
            }

            is VideoIntent.RequestMediaDetail -> {
                BaseMviViewModel.launchWithLoading(
                    { api.getMediaDetail(intent.guid, intent.mediaGuid, intent.parentGuid) },
                    { transcode() },
                )
            }

            is VideoIntent.SwitchSubtitle -> {
                val subtitle = intent.subtitle
                if (playerState.playModel == null) {
                    viewModelScope.launch {
                        sendUiState(VideoState.PlayModelChanged(null, false))
                    }
                    return
                }
                if (!playerState.isDirectLink) {
                    val playSeconds = playerState.playSeconds(videoView)
                    // Embedded subtitles that cannot be used as an extra file send their index (0
                    // when unknown); external or extra-file subtitles send -1. Direct links make
                    // no request.
                    val subtitleIndex =
                        if (!subtitle.isExternal() && !subtitle.isExtraFileUseful(playerState.isLocalSource())) {
                            subtitle.index ?: 0
                        } else {
                            -1
                        }
                    BaseMviViewModel.launchRequest(
                        { api.switchSubtitle(subtitleIndex, playSeconds) },
                        { code, msg -> handlePlayError(code, msg, null) },
                        { requestPathToPlay() },
                    )
                }
            }

            is VideoIntent.Transcode -> {
                transcode()
            }

            is VideoIntent.UpdatePlaySetting -> {
                VideoPlayConfigManager.getInstance().updateSetting(intent.enabled)
                viewModelScope.launch {
                    sendUiState(VideoState.SettingChanged(intent.enabled))
                }
            }

            is VideoIntent.ToggleOption -> {
                viewModelScope.launch {
                    sendUiState(VideoState.OptionChanged(intent.enabled))
                }
            }

            is VideoIntent.PlayItem -> {
                playItem(intent.item)
            }

            is VideoIntent.SetPlaybackFlag -> {
                viewModelScope.launch {
                    sendUiState(VideoState.PlaybackFlagChanged(intent.enabled))
                }
            }

            is VideoIntent.Reload -> {
                viewModelScope.launch {
                    sendUiState(VideoState.Reload)
                }
            }

            is VideoIntent.SyncCastPlayback -> {
                // An empty uri is used when the view has none, so toString is always safe to call.
                val playUri: Comparable<*> = videoView?.videoController?.playUri ?: ""
                var hasPendingPlayLink = false
                val castManager = MiraCastManager.getInstance()
                if (castManager != null) {
                    val pendingState = castManager.pendingState
                    synchronized(pendingState) {
                        hasPendingPlayLink = !pendingState.mediaLink.isNullOrBlank()
                    }
                }
                // Example: with recentPaths null, the sync path always runs. Local NAS-less
                // sources that are not direct links are skipped, and every other case sends
                // SyncCast with the current uri.
                val paths = recentPaths
                if (paths == null || !paths.contains(playUri.toString()) || hasPendingPlayLink) {
                    if (playerState.isLocalSource() && !playerState.isDirectLink) {
                        return
                    }
                    viewModelScope.launch {
                        sendUiState(VideoState.SyncCast(playUri.toString()))
                    }
                    return
                }
                // The uri is one of the recent paths and nothing is pending, so the pending cast
                // state is cleared.
                MiraCastManager.getInstance()?.let { manager ->
                    val pendingState = manager.pendingState
                    synchronized(pendingState) {
                        pendingState.mediaLink = null
                        pendingState.playUri = null
                    }
                }
            }

            is VideoIntent.ReportTrack -> {
                // Track errors are ignored; on success the progress is reported as well.
                NetworkHelper.request(
                    { api.reportTrack(intent.guid, intent.audioIndex, intent.subtitleIndex) },
                    { _, _ -> },
                    { reportPlayback() },
                )
            }

            is VideoIntent.SendEvent -> {
                viewModelScope.launch {
                    sendUiState(VideoState.Event(intent))
                }
            }

            is VideoIntent.LoadResolution -> {
                loadResolution()
            }

            is VideoIntent.ChangeMode -> {
                viewModelScope.launch {
                    sendUiState(VideoState.ModeChanged(intent.enabled))
                }
            }

            is VideoIntent.SwitchMediaFile -> {
                // An index out of range keeps the old index, but the current file's path is still
                // handed to the player again.
                val index = intent.index
                if (playerState.mediaFiles.getOrNull(index) != null) {
                    playerState.mediaFileIndex = index
                }
                val file = playerState.mediaFiles.getOrNull(playerState.mediaFileIndex)
                val path = file?.path
                if (file != null && path != null) {
                    setCurrentMedia(file)
                    videoView?.videoController?.setVideoPath(path)
                }
            }

            is VideoIntent.LoadNext -> {
                viewModelScope.launch {
                    sendUiState(VideoState.LoadNext)
                }
            }

            is VideoIntent.CheckDolbyVision -> {
                // Precedence: Dolby 5, then Dolby 8, then an HDR colour range, and SDR otherwise.
                val colorType = if (playerState.currentVideoStream()?.isDolby5 == true) {
                    ColorType.Dolby5
                } else if (playerState.currentVideoStream()?.isDolby8 == true) {
                    ColorType.Dolby8
                } else if (playerState.currentVideoStream()?.colorRangeType in playerState.hdrColorRangeTypes) {
                    ColorType.HDR
                } else {
                    ColorType.SDR
                }
                // Without a view controller, the decoder choice comes from the setting's
                // decoderType compared with 1.
                val isVideoDecoder = videoView?.videoController?.isVideoDecoder()
                    ?: (VideoPlayConfigManager.getInstance().playSetting?.decoderType != 1)
                // Streams that are not Dolby 8 and not played locally are requested again from the
                // server. Otherwise the player's dolbyVision option is set to 1 for NoMap and 0
                // for any other mode, and the player replays.
                if (HdrColorMapper.needToneMapping(colorType, isVideoDecoder)) {
                    if (playerState.currentVideoStream()?.isDolby8 != true &&
                        playerState.playModel?.isLocalPlay() != true
                    ) {
                        requestPathToPlay()
                        return
                    }
                    videoView?.ijkVideoView?.ijkOption?.dolbyVision =
                        if (HdrColorMapper.toneMapMode == ToneMapMode.NoMap) 1 else 0
                    videoView?.ijkVideoView?.rePlay()
                }
            }

            is VideoIntent.DirectLinkRetry -> {
                // Example: the first retry raises retryCount to 1 and does nothing; the second
                // reaches 2, re-resolves the path and resets the count to 0. Nothing happens
                // without a direct-link controller.
                networkController?.let { controller ->
                    val onCompleted = { requestPathToPlay() }
                    // The callback runs on every second retry
                    if (++controller.retryCount >= 2) {
                        onCompleted()
                        controller.retryCount = 0
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Reports the watch record, then either shuts the player down or leaves it to the service, and
     * finally drops the view and cancels the scope.
     */
    public override fun onCleared() {
        val state = videoView?.videoStateController?.videoPlayState

        // No record is made while the player is idle, has failed or is still preparing.
        if (state != VideoPlayState.STATE_IDLE && state != VideoPlayState.STATE_ERROR && state != VideoPlayState.STATE_PREPARING) {
            val isWatched =
                VideoDataController.getInstance().isWatched

            // A watched item reports position 0 and skips the progress report; otherwise the live
            // position is both reported and recorded.
            val ts = if (isWatched) 0L else playerState.currentPosition(videoView)
            if (!isWatched) {
                reportPlayback()
            }

            PlayRecordReporter.report(isWatched, true, ts)
        }

        // A check that returns null counts as false. When either manager has no instance, the
        // service is stopped and the player released.
        if (isCasting() != true && isInPip() != true) {
            val service = serviceBinder.binder?.getService()
            if (service != null) {
                // Flag 1 is ServiceCompat's STOP_FOREGROUND_REMOVE, which also takes away the
                // foreground notification.
                ServiceHelper.stopForeground(service, 1)
                VideoServiceManager.cancelNotification()
                service.stopSelf()
            }
            serviceBinder.binder = null
            serviceBinder.seekController = null
            // release(true) also releases the play link.
            release(true)
        } else {
            videoView?.videoStateController?.onDestroy()
            VideoServiceManager.cancelNotification()
            // The cast device or the floating window plays on: the service takes the player over.
            VideoServiceManager.rebindService()
        }

        videoView = null
        super.onCleared()
        // Cancelled after super.onCleared; coroutines launched later in this method would never
        // run.
        viewModelScope.cancel()
        recentPaths?.clear()
    }

    /**
     * Keeps three holders in step: the data controller's link and full link, the play model (if
     * any), which is also marked original, and the play info's media guid.
     */
    fun setCurrentMedia(file: MediaFile) {
        VideoDataController.getInstance().apply {
            mediaGuid = file.guid
            playLink = file.path
            fullPlayLink = file.path
        }

        playerState.playModel?.apply {
            mediaGuid = file.guid
            playLink = file.path
            isOriginalQuality = true
        }

        playerState.playInfo?.mediaGuid = file.guid
    }

    /**
     * The pending cast link is taken and cleared in one synchronized block, so it is fetched at
     * most once. Without a cast manager nothing happens.
     */
    fun clearPlayState() {
        val castManager = MiraCastManager.getInstance() ?: return
        val pendingState = castManager.pendingState
        val pendingLink = synchronized(pendingState) {
            val link = pendingState.mediaLink
            pendingState.mediaLink = null
            link
        }
        // currentPlayLinkKey is cleared before the fetch, as in the strm fallback.
        if (pendingLink != null) {
            playerState.currentPlayLinkKey = null
            fetchPlayLink(pendingLink)
        }
    }

    /**
     * The play link is released only when disconnecting. Clearing playSetting makes the next
     * setPlayInfo load it again, and the tone-map state starts fresh.
     */
    fun release(disconnectFromDevice: Boolean) {
        if (disconnectFromDevice) {
            releasePlayLink()
        }
        playerState.release(disconnectFromDevice)
        VideoPlayConfigManager.getInstance().playSetting = null
        playbackController?.initQualityBitrate()
        networkController?.initStreamLink()
        HdrColorMapper.toneMapMode = null
        HdrColorMapper.lastColorType = null
    }

    /**
     * Starts a video the platform hands over, such as a download or a file, without the NAS
     * play-info request.
     */
    fun playItem(item: ItemParam?) {
        LogcatLogger.getInstance().d(item.toString())
        val videoFileList = playerState.platformParam?.videoFileList
        // The index is -1 when the list is null or no entry matches on all of path, name and
        // savePath.
        val index = videoFileList?.indexOfFirst { param ->
            param?.path == item?.path &&
                    param?.name == item?.name &&
                    param?.savePath == item?.savePath
        } ?: -1
        playerState.platformParam?.index = index.toLong()

        // Position: the item's startPos, else the stored play entity's watchedTs, else 0.
        // Duration: the item's, else the entity's, else -1. Example: startPos -1 with duration
        // 5000 looks up the entity once, for the position only.
        var watchedTs = item?.startPos ?: -1L
        var traceInfo: VideoPlayEntity? = null
        if (watchedTs < 0L) {
            traceInfo = VideoPlayConfigManager.getInstance()
                .findPlayEntity(item?.type, item?.savePath, item?.path, item?.name)
            watchedTs = traceInfo?.watchedTs ?: 0L
        }

        var duration = item?.duration ?: -1L
        if (duration < 0L) {
            if (traceInfo == null) {
                traceInfo = VideoPlayConfigManager.getInstance()
                    .findPlayEntity(item?.type, item?.savePath, item?.path, item?.name)
            }
            duration = traceInfo?.duration ?: -1L
        }

        val playItem = Item(
            null, null, null, item?.name, null, null, null, null, null, null,
            null, duration, null, null, null, null, watchedTs, null, null, null,
            null, null, null, null, null, null, item?.parentTitle, null, null, null,
            null, item?.cover,
        )
        val playInfo = PlayInfoModel(
            null, null, null, null, null, null, null, null, null, null,
            item?.videoGuid, null, null, item?.mediaGuid, null, playItem,
        )
        playerState.playInfo = playInfo
        // Without an item the type falls back to MOVIES_DOWNLOAD.
        playerState.mediaType = item?.type ?: PlayerMediaType.MOVIES_DOWNLOAD

        if (item != null && item.type == PlayerMediaType.FILE_VIDEO) {
            val url = item.url
            // startsWith("http") accepts both http and https; a malformed url counts as not HTTP.
            val isHttpUrl = if (!url.isNullOrEmpty()) {
                try {
                    URL(url).protocol.startsWith("http")
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
            // A non-HTTP file url stops here, after asking Flutter over the pigeon channel;
            // playback goes on through the reply callback. Without a Flutter api or handler
            // nothing is sent.
            if (!isHttpUrl) {
                // Flutter side provides an HTTP url for a local file
                VideoActivity.flutterApi?.let { flutterApi ->
                    val path = item.path ?: ""
                    val name = item.name ?: ""
                    flutterApi.videoPlayerHandler?.let { handler ->
                        BasicMessageChannel<Any?>(
                            handler.binaryMessenger,
                            "dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerHandler.fetchFileHTTPUrl",
                            PlatformVideoPlayerHandler.codec,
                        ).send(
                            listOf(path, name),
                            FetchFileHttpUrlReply(
                                FetchFileHttpUrlCallback(),
                                "dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerHandler.fetchFileHTTPUrl",
                            ),
                        )
                    }
                }
                return
            }
        }

        if (item != null && item.type == PlayerMediaType.SHARE_FILE_VIDEO) {
            val url = item.url
            val isHttpUrl = if (!url.isNullOrEmpty()) {
                try {
                    URL(url).protocol.startsWith("http")
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
            if (!isHttpUrl) {
                // Flutter side provides an HTTP url for a shared file
                VideoActivity.flutterApi?.let { flutterApi ->
                    val path = item.path ?: ""
                    val name = item.name ?: ""
                    flutterApi.shareFileUrlFetcher?.let { fetcher ->
                        BasicMessageChannel<Any?>(
                            fetcher.binaryMessenger,
                            "dev.flutter.pigeon.trim_media_plugin.ShareFileHttpUrlFetcher.fetchShareFileHTTPUrl",
                            ShareFileHttpUrlFetcher.codec,
                        ).send(
                            listOf(path, name),
                            FetchShareFileHttpUrlReply(
                                FetchShareFileHttpUrlCallback(),
                                "dev.flutter.pigeon.trim_media_plugin.ShareFileHttpUrlFetcher.fetchShareFileHTTPUrl",
                            ),
                        )
                    }
                }
                return
            }
        }

        // Example: a file video whose file path equals the current model's file path counts as
        // unchanged even when the url differs, so the screen does not reload it.
        var isChanged = playerState.playModel?.playLink != item?.url
        if (playerState.isFileVideo() && playerState.playModel?.filePath == item?.filePath()) {
            isChanged = false
        }
        playerState.playModel = PlayPlayModel(
            null, null, null, null, null, item?.url, null, null, null, null,
            null, true, null, false, localPath = item?.savePath, filePath = item?.filePath(),
        )
        currentItem = item
        setPlayInfo(null, item?.itemGuid, currentItem?.mediaGuid, currentItem?.videoGuid)
        // The episode list is loaded first in the same coroutine, so PlayModelChanged goes out
        // after the list is stored.
        viewModelScope.launch {
            item?.let { loadEpisodeList(it) }
            sendUiState(VideoState.PlayModelChanged(playerState.playModel, isChanged))
        }
    }

    /**
     * strm playback builds its key with the strm rule and clears the current key; other items use
     * playLinkKey.
     */
    fun releasePlayLink() {
        val isStrmPlay = playerState.isStrmPlay()
        val playLinkKey = if (isStrmPlay) {
            playerState.strmPlayLinkKey(VideoDataController.getInstance().playLink, true)
        } else {
            playerState.playLinkKey(VideoDataController.getInstance().playLink)
        }
        if (isStrmPlay) {
            playerState.currentPlayLinkKey = null
        }
        // An empty key fetches nothing; non-strm local sources keep their link.
        if (!playLinkKey.isNullOrEmpty()) {
            if (!isStrmPlay && playerState.isLocalSource()) {
                return
            }
            fetchPlayLink(playLinkKey)
        }
    }

    /** Another item of the list is chosen: the current one's progress is reported, then the controller moves to [guid]. */
    fun switchToGuid(guid: String) {
        // The report runs before the guid changes, so it still carries the old item.
        reportPlayback()
        VideoDataController.getInstance().guid = guid
    }

    /**
     * Sends the current watch state through the service manager, with the ids taken from the data
     * controller and the position from the view.
     */
    fun reportPlayback() {
        val videoController =
            VideoDataController.getInstance()

        val body =
            HashMap<String, Any?>()

        body["user_guid"] = ""
        body["item_guid"] =
            videoController.guid
        body["ts"] =
            playerState.currentPosition(videoView)

        body["media_guid"] =
            videoController.mediaGuid
        body["video_guid"] =
            videoController.videoGuid
        body["audio_guid"] =
            videoController.audioGuid

        // An empty or null subtitle guid is sent as "_no_display_".
        val subtitle =
            videoController.subtitleGuid

        body["subtitle_guid"] =
            if (subtitle.isNullOrEmpty()) {
                "_no_display_"
            } else {
                videoController.subtitleGuid
            }

        body["resolution"] =
            videoController.resolution

        body["bitrate"] =
            videoController.bitrate
        // Sends the play-link key of the current link, not the link itself.
        body["play_link"] =
            playerState.playLinkKey(
                videoController.playLink
            )

        serviceBinder.reportPlayRecord(body)
    }

    /**
     * Resolves the url a cast receiver should play, reporting through onError or onSuccess.
     */
    fun getPlayUrl(
        position: Long,
        onError: (Int?, String) -> Unit,
        onSuccess: (String, String) -> Unit,
    ) {
        val isLocalMedia =
            playerState.isOfflineFile() || playerState.isFileVideo()

        // Local media needs a full play link; when it is blank, ERROR_UNKNOWN is reported before
        // any coroutine starts.
        if (isLocalMedia) {
            val fullPlayLink = VideoDataController.getInstance().fullPlayLink
            if (fullPlayLink.isNullOrBlank()) {
                onError(
                    PlayerError.ERROR_UNKNOWN.code,
                    "Google Cast play URL is empty"
                )
                return
            }
        }
        val mItem = playerState.playInfo
        val isStrmFile = playerState.streamInfo?.cloudStorageInfo?.isStrmType == true
        val needDirectLink = playerState.isDirectLink || isStrmFile

        // NAS items take the cached quality, from the direct-link list for direct links and strm
        // files; local media passes null.
        val model =
            if (!isLocalMedia) {
                playbackController?.getQuality(true, needDirectLink)
            } else {
                null
            }

        // The coordinator gets the item, the quality and the start position and calls one of the
        // callbacks.
        viewModelScope.launch {
            googleCastPlaybackCoordinator.resolvePlayUrl(
                isStrmFile,
                mItem,
                model,
                position,
                onSuccess,
                onError,
            )
        }
    }

    // ===== The names the player's screen, views, service and coroutines give this view model =====

    @JvmName("api")
    fun getApi(): ApiService = api

    /** The direct-link controller of a cloud drive's item (the play-info coroutine's name). */
    var reresolvePlayInfo: DirectLinkController?
        get() = networkController
        set(value) { networkController = value }

    /**
     * The name the other classes use for playbackController; reading and writing go to the same
     * field.
     */
    var playQualityController: PlayQualityController?
        get() = playbackController
        set(value) { playbackController = value }

    /**
     * Both names return the same PlaybackState2 object as playerState.
     */
    val playbackHelper get() = playerState
    val playbackState get() = playerState

    /** The guid of the library item playing (the screen's name for [episodeGuid]). */
    var itemGuid: String
        get() = episodeGuid
        set(value) { episodeGuid = value }

    /** The screen has taken its play parameter. */
    var isInitialized = false

    /** The next-episode picker stays hidden when the video ends. */
    var hideNextSelections = false

    /** Play info is loaded again after the floating window handed the video back. */
    var restoreFromPip = false

    /**
     * Only the setter is renamed for the JVM; the getter keeps its default name.
     */
    @set:JvmName("setIsPendingCompletion")
    var isPendingCompletion: Boolean
        get() = pendingCompletion
        set(value) { pendingCompletion = value }

    fun getPipEnabled(): Boolean? = isInPip()

    /**
     * Returns the lazy coordinator, building it if getPlayUrl has not run yet.
     */
    internal fun getGoogleCastCoordinator() = googleCastPlaybackCoordinator

    /** The downloaded file of the item playing. */
    val localPlayPath: String?
        get() = playerState.getDownloadList()?.firstOrNull { !it?.savePath.isNullOrEmpty() }?.savePath

    /**
     * These members only forward to the methods above under the names their callers use.
     */
    fun transcodeIfNeeded() = transcode()

    fun updateItemType(useDownloaded: Boolean) = switchDownloadedFile(useDownloaded)

    fun playFirstResolution() = loadResolution()

    suspend fun fetchMediaStreamInfo(guid: String, mediaGuid: String) = fetchStreamInfo(guid, mediaGuid)

    fun buildRequestParams(mediaGuid: String, useOriginal: Boolean): HashMap<String, Any> = buildStreamParams(mediaGuid, useOriginal)

    fun applyResetMedia(model: ResetMediaModel?, position: Int, forceUpdate: Boolean) = resetMedia(model, position, forceUpdate)

    /** No NAS: the downloaded files of the item play. */
    fun setOfflineMode(offline: Boolean) {
        // The offline flag is set in both directions, but the media files are rebuilt only when
        // turning offline on.
        playerState.setOffline(offline)
        if (offline) {
            // Every download with a save path becomes a playable MediaFile; downloads that are
            // null or have no path are dropped, and playback starts at the first one.
            playerState.mediaFiles = playerState.getDownloadList().orEmpty().filterNotNull()
                .filter { !it.savePath.isNullOrEmpty() }
                .map { MediaFile(canPlay = 1, guid = it.mediaGuid, path = it.savePath, fileName = it.name, size = it.size) }
            playerState.mediaFileIndex = 0
        }
    }

    /** A play model is asked for now (a restored item, a cast link). */
    suspend fun resolvePlayModel(info: PlayInfoModel?, isDlna: Boolean, isFromTrim: Boolean): PlayPlayModel? {
        // IPTV items play the channel at pendingIndex as original quality; an index out of range
        // gives null.
        if (playerState.isIptv()) {
            val channel = playerState.mediaList.getOrNull(playerState.pendingIndex) ?: return null
            val model = PlayPlayModel(mediaGuid = channel.guid, playLink = channel.path, isOriginalQuality = true)
            playerState.updatePlayLink(model.playLink, model.playLink())
            return model
        }
        // isDlna is passed as needRequestNet and isFromTrim as castConnected.
        return obtainCurrentPlayModel(info, isDlna, isFromTrim)
    }

    /** A downloaded file plays from its path. */
    fun requestPathToPlay(localPath: String?) {
        // An empty path falls back to the normal path resolution.
        if (localPath.isNullOrEmpty()) {
            requestPathToPlay()
            return
        }
        // The model carries only a local path and no play link, so the screen plays the file
        // directly.
        val model = PlayPlayModel(mediaGuid = playerState.playInfo?.mediaGuid, isOriginalQuality = true, localPath = localPath)
        playerState.playModel = model
        viewModelScope.launch { sendUiState(VideoState.PlayModelChanged(model, true)) }
    }

    /** A cloud drive's direct links are fetched again (they expire). */
    fun requestCurrentPlayLink() {
        // Runs refreshDirectLink in the view model scope with the current play info.
        viewModelScope.launch { refreshDirectLink(playerState.playInfo) }
    }

    /** The quality of a refreshed direct link plays. */
    fun switchQuality(quality: PlayQualityModel, update: Boolean) {
        // Nothing happens without a controller. update lets the controller select the quality;
        // otherwise it is only set as current and the path is resolved again.
        val controller = playbackController ?: return
        if (update) {
            controller.selectQuality(quality)
        } else {
            controller.currentQuality = quality
            requestPathToPlay()
        }
    }

    /** The screen has handed a path to the player: the quality monitoring starts. */
    fun onPlayStarted() {
        // false is passed, unlike the auto-quality reset in resetQuality, which passes true.
        playbackController?.refreshBitrate(false)
    }

    /** The views' intents. */
    override fun render(intent: Intent, state: UiState) {
        // Maps view events to intents or coroutines. InitVideo and CheckToneMap go through
        // handleIntent; InitOfflineData turns offline mode on and resolves the path, so the
        // offline branch plays the first download; LoadParentItem and DisplayChanged re-dispatch
        // as EpisodeList and ItemList.
        when (intent) {
            is VideoEvent.InitVideo -> handleIntent(VideoIntent.Init(intent.activity, intent.trimVideo), state as VideoState)
            is VideoEvent.PlayInfo -> loadPlayInfo(VideoIntent.PlayInfo(intent.guid, intent.mediaGuid, intent.videoGuid, intent.audioGuid, intent.subtitleGuid))
            is VideoIntent.PlayInfo -> loadPlayInfo(intent)
            is VideoEvent.StreamInfo -> viewModelScope.launch { StreamInfoLoader(this@VideoViewModel, intent)(this) }
            is VideoEvent.SeekDragProcessChanged -> viewModelScope.launch { SeekDragProcessChangedCoroutine(this@VideoViewModel, intent)() }
            is VideoEvent.ChangePlayMode -> viewModelScope.launch { RequestDirectToPlayCoroutine(this@VideoViewModel, intent.isDirect)(this) }
            is VideoEvent.ResetResolution -> resetQuality(intent.playQuality, intent.forceOrignal)
            is VideoEvent.ResetAudio -> {
                // Both run: the intent starts the audio switch, and the coroutine then handles the
                // screen side of the reset.
                handleIntent(VideoIntent.SwitchAudio(intent.audioStream), state as VideoState)
                viewModelScope.launch { ResetAudioStreamCoroutine(this@VideoViewModel, intent.audioStream)() }
            }
            is VideoEvent.ResetSubtitle -> {
                // The subtitle state goes out at once, independent of the switch request's result.
                handleIntent(VideoIntent.SwitchSubtitle(intent.subtitleStream), state as VideoState)
                viewModelScope.launch { emitState(PlayerState.ResetSubtitleState(intent.subtitleStream)) }
            }
            is VideoEvent.PlayNoMovieVideo -> playItem(intent.itemParam)
            is VideoEvent.Transcode -> transcode()
            is VideoEvent.Orientation -> viewModelScope.launch { orientation(intent.isPortrait) }
            is VideoEvent.SetPlayConfig -> savePlayConfig(intent.guid, intent.skipOpening, intent.skipEnding)
            is VideoIntent.SetPlayConfig -> savePlayConfig(intent.guid, intent.skipOpening, intent.skipEnding)
            is VideoEvent.CloudPlayInitialized -> requestPathToPlay()
            is VideoEvent.CheckToneMap -> handleIntent(VideoIntent.CheckDolbyVision, state as VideoState)
            is VideoEvent.EpisodeList -> BaseMviViewModel.launchRequest(
                { api.getEpisodes(intent.guid) }, { _, _ -> },
                { viewModelScope.launch { EpisodeListCoroutine(it, this@VideoViewModel)() } },
            )
            is VideoEvent.LoadParentItem -> render(VideoEvent.EpisodeList(intent.parentGuid), state)
            // The folder list's sort changed: the list is fetched again in the new order.
            is VideoEvent.DisplayChanged -> render(VideoEvent.ItemList(intent.parentGuid, intent.position, intent.mode), state)
            is VideoEvent.ItemList -> BaseMviViewModel.launchRequest(
                { api.getItemList(hashMapOf("parent_guid" to intent.guid, "sort_type" to intent.sortType, "sort_column" to intent.sortOrder)) },
                { _, _ -> },
                { viewModelScope.launch { ItemListCoroutine(it, this@VideoViewModel)() } },
            )
            is VideoEvent.IsOpenPlayDetail -> {
                // The data controller's flag and the stored setting are both updated before the
                // overlay is toggled.
                VideoDataController.getInstance().isOpenPlayDetail = intent.isOpen
                // The switch is the stored setting the screen shows the overlay by.
                AppConfig.getInstance().setShowPlayerInfo(intent.isOpen)
                viewModelScope.launch { togglePlayDetail(intent.isOpen); emitState(VideoState.UpdatePlayerInfo) }
            }
            is VideoEvent.ScreenOrientationListener -> viewModelScope.launch { ScreenOrientationCoroutine(this@VideoViewModel, intent.isListener)() }
            is VideoEvent.ChangeIptvLine -> changeIptvLine(intent.index)
            is VideoEvent.OpenIptvLineDialog -> viewModelScope.launch { OpenIptvLineDialogCoroutine(this@VideoViewModel)() }
            is VideoEvent.OpenResolutionDialog -> viewModelScope.launch { OpenResolutionDialogCoroutine(this@VideoViewModel)() }
            is VideoEvent.InitOfflineData -> {
                setOfflineMode(true)
                requestPathToPlay()
            }
            is VideoEvent.CheckAndReplay -> viewModelScope.launch { RestoreLocalPlaybackCoroutine(this@VideoViewModel, true)() }
            else -> Unit
        }
    }

    /** Play info, streams and qualities of an item, then (unless the floating window plays it) its play model. */
    private fun loadPlayInfo(playInfo: VideoIntent.PlayInfo) {
        // The flag is true only when not in the floating window, so the play model is then
        // resolved too.
        viewModelScope.launch { PlayInfoCoroutine(this@VideoViewModel, playInfo, isInPip() != true)(this) }
    }

    /** The skip times of an item are kept on the NAS, then in its play config. */
    private fun savePlayConfig(guid: String, skipOpening: Int?, skipEnding: Int?) {
        // An error shows its message when there is one; on success the play config is updated in a
        // coroutine.
        BaseMviViewModel.launchAny(
            { setPlayConfig(guid, skipOpening, skipEnding) },
            { _, msg -> msg?.let { ToastUtils.show(it) } },
            { viewModelScope.launch { SetPlayConfigCoroutine(this@VideoViewModel, skipOpening, skipEnding)() } },
        )
    }

    /** Another line (channel) of the IPTV item plays. */
    private fun changeIptvLine(index: Int) {
        // An index out of range is ignored. pendingIndex is also what resolvePlayModel reads
        // later.
        val channel = playerState.mediaList.getOrNull(index) ?: return
        playerState.pendingIndex = index
        setCurrentMedia(channel)
        val model = PlayPlayModel(mediaGuid = channel.guid, playLink = channel.path, isOriginalQuality = true)
        playerState.playModel = model
        playerState.updatePlayLink(model.playLink, model.playLink())
        viewModelScope.launch { sendUiState(VideoState.PlayModelChanged(model, true)) }
    }

    /**
     * isBackgroundPlay returns only true or false, and it checks PipManager's isShowing rather
     * than the isPipMode used by isInPip.
     */
    companion object {
        /** The screen is casting to a device (null before the cast manager exists). */
        @JvmStatic
        @JvmName("isCastingFun")
        fun isCasting(): Boolean? = MiraCastManager.getInstance()?.isCasting()

        /** Playback goes on without the screen (the floating window or a cast session). */
        @JvmStatic
        fun isBackgroundPlay(): Boolean? =
            if (isCasting() == true || PipManager.getInstance()?.isShowing == true) true else false

        /** The qualities the current item offers (direct links: the cloud drive's). */
        @JvmStatic
        @JvmName("getQualityListFun")
        fun getQualityList(): List<PlayQualityModel> {
            // Same rule as the instance getQualityList, but read straight from PlaybackState2.
            val info = PlaybackState2.streamInfo
            return (if (PlaybackState2.isDirectLink) info?.directLinkQualities else info?.qualities) ?: emptyList()
        }

        /** A play-info or stream request failed: the player shows the error. */
        @JvmStatic
        fun onPlayError(viewModel: VideoViewModel, code: Int?, msg: String?, playInfo: VideoEvent.PlayInfo?) {
            // Turns the event's guids into a Play intent, so handlePlayError also rebuilds the
            // play info and applies the guids again.
            viewModel.handlePlayError(
                code, msg,
                playInfo?.let { VideoIntent.Play(it.guid, it.mediaGuid, it.videoGuid, it.audioGuid, it.subtitleGuid) },
            )
        }
    }
}
