/*
 * Holds the state of one playback session in a process-wide singleton: media type, play info,
 * stream info, qualities, episodes, the download list and the platform player parameters. Its
 * query methods derive decisions from that state, such as the resume position, skip-opening and
 * skip-ending times and ratios, whether tone mapping or transcoding applies, the next episode or
 * file, and the URL to cast. Its setters copy ids, links, subtitle and audio choices into the
 * VideoDataController singleton. Assigning mediaStreamInfo recomputes each quality's local path
 * from the download list and the controller's guid, so both should be filled before stream info is
 * set. reset clears per-item state; release also marks the session released until
 * updateStreamGuids or updatePlayParams clears that mark.
 */
package unnamed

import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.MediaFile
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.VideoStream
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.player.widget.controller.PlayQuality
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.util.HDRSupportHelper
import com.lorviro.player.widget.view.TrimVideo
import android.net.Uri
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Manages video playback coordination (IPTV, download, online)
 */
object PlaybackHelper {

    /**
     * Used by getPlayUrl only when the caller asks for the override and the value is not blank;
     * only a deep reset clears it.
     */
    var overrideUrl: String? = null
    /**
     * Read by needsTranscode, useDirectLinkAudio and the many boolean aliases below; every reset
     * sets it back to false.
     */
    var transcodeEnabled: Boolean = false
    var mediaType: PlayerMediaType? = null
    var playModel: PlayPlayModel? = null
    /**
     * reset replaces this with a new empty list rather than clearing it, so a list fetched earlier
     * keeps its old entries.
     */
    var pendingDownloads = ArrayList<SubtitleStream>()
    var episodeList: List<EpisodeItemModel> = emptyList()

    // ===== Playback State =====
    var savedPosition: Long? = null
    var currentQuality: PlayQualityModel? = null

    var qualityList: List<PlayQualityModel> = emptyList()

    var mediaStreamInfo: MediaStreamInfoModel? = null
        set(value) {
            field = value
            value?.qualities?.let { assignLocalPaths(it) }
        }

    var cachedPlayFlag: Boolean? = null
    var isLoading: Boolean = false

    /**
     * The colorRangeType values that needsToneMapping classifies as HDR; hdrColorRangeTypes
     * exposes a copy as a list.
     */
    private val hdrTypes = arrayOf("DolbyVision", "HDR10", "HLG")

    /**
     * Starts as an empty model, but reset sets it to null, so every reader goes through safe
     * calls.
     */
    var playInfo: PlayInfoModel? = PlayInfoModel()
    var platformParam: PlatformPlayerParam? = null
    var isInitialized = false
    var pendingIndex: Int = 0
    var playlistCache: List<MediaFile> = emptyList()

    /**
     * Created lazily and never reassigned. A deep reset clears it in place, so references returned
     * by getDownloadList stay valid.
     */
    private val mDownloadData: ArrayList<ItemParam?>? by lazy {
        ArrayList<ItemParam?>()
    }

    fun getDownloadList(): ArrayList<ItemParam?>? {
        return mDownloadData
    }

    /**
     * Cached result of isDolbyVisionPlayback; null means not computed yet. Only a deep reset
     * clears it.
     */
    private var dolbyVisionSupported: Boolean? = null
    var thumbnailDirPath: String? = null

    /** The progress-thumbnail view's name for [thumbnailDirPath]. */
    var thumbDirPath: String?
        get() = thumbnailDirPath
        set(value) { thumbnailDirPath = value }

    fun isIptv(): Boolean {
        return mediaType == PlayerMediaType.MEDIA_IPTV
    }

    /**
     * True for every type except MOVIES and MEDIA_IPTV, including MOVIES_DOWNLOAD and a null
     * mediaType.
     */
    fun isOnlineMedia(): Boolean {
        return mediaType != PlayerMediaType.MOVIES && mediaType != PlayerMediaType.MEDIA_IPTV
    }

    /**
     * Needs a non-empty savePath on the first download-list entry; later entries are not checked.
     */
    fun isLocalMovie(): Boolean {
        return (mediaType == PlayerMediaType.MOVIES || mediaType == PlayerMediaType.MOVIES_DOWNLOAD)
                && hasDownloadedFile()
    }


    /**
     * Switching to download mode works only from MOVIES with a downloaded file. It replaces the
     * file list with a one-element list holding downloadedVideoFile and points the index at it.
     * Switching back records the current file as downloadedVideoFile but leaves the one-element
     * list in place. Any other combination changes nothing.
     */
    fun switchDownloadMode(useDownload: Boolean) {
        if (useDownload && mediaType == PlayerMediaType.MOVIES && hasDownloadedFile()) {
            mediaType = PlayerMediaType.MOVIES_DOWNLOAD
            platformParam?.videoFileList = listOf(platformParam?.downloadedVideoFile)
            platformParam?.index = 0
        } else if (!useDownload && mediaType == PlayerMediaType.MOVIES_DOWNLOAD) {
            mediaType = PlayerMediaType.MOVIES
            platformParam?.downloadedVideoFile =
                platformParam?.videoFileList?.getOrNull(platformParam?.index?.toInt() ?: 0)
        }
    }

    fun hasEpisodes(): Boolean {
        return episodeList.isNotEmpty()
    }

    fun setPlayLinks(
        playLink: String?,
        fullPlayLink: String
    ) {
        val controller = VideoDataController.getInstance()
        controller.playLink = playLink
        controller.fullPlayLink = fullPlayLink
    }


    /**
     * A null fileParam sets the link, save path, file path and file name on the controller to
     * null.
     */
    fun setVideoSource(
        mediaguid: String?,
        videoguid: String?,
        audioguid: String?,
        subtitleguid: String?,
        fileParam: ItemParam?
    ) {
        val controller = VideoDataController.getInstance()
        controller.mediaGuid = mediaguid
        controller.videoGuid = videoguid
        controller.audioGuid = audioguid
        controller.subtitleGuid = subtitleguid
        controller.fullPlayLink = fileParam?.url
        controller.savePath = fileParam?.savePath
        controller.filePath = fileParam?.path
        controller.fileName = fileParam?.name
    }

    /**
     * mediaGuid and subtitleGuid come from playInfo, not from the arguments. Size and offset come
     * from the AppConfig flag and default to 0. Position and scale are read from MMKV and default
     * to 0 when the key is missing.
     */
    fun applySubtitleSettings(
        subtitlePath: String? = "",
        isExternal: Boolean? = false,
        isPgs: Boolean? = false,
        isExtra: Boolean? = false
    ) {
        val controller = VideoDataController.getInstance()
        controller.mediaGuid = playInfo?.mediaGuid
        controller.subtitleGuid = playInfo?.subtitleGuid

        controller.subtitle.apply {
            fontSize = AppConfig.getInstance().configFlag?.subtitleSize ?: 0
            timeOffset = AppConfig.getInstance().configFlag?.subtitleOffset ?: 0.0
            position = MmkvStore.getInstance().mmkv.decodeInt("subtitle_setting_font_position", 0)
            fontScale = MmkvStore.getInstance().mmkv.decodeInt("subtitle_setting_font_scale", 0)
            filePath = subtitlePath
            this.isExternal = isExternal
            this.isPgs = isPgs
            subtitleGuid = controller.subtitleGuid
            this.isExtraFile = isExtra
        }
    }

    fun applyAudioSelection(audioIndex: Int, mediaGuid: String?, audioGuid: String?) {
        val controller = VideoDataController.getInstance()
        controller.mediaGuid = mediaGuid
        controller.audioGuid = audioGuid
        controller.audioIndex = audioIndex
    }

    /**
     * IPTV always starts at 0. Otherwise watchedTs is used, optionally raised to the skip-opening
     * time. For example, watchedTs 0 with an opening skip of 90 gives 90, and watchedTs 100 gives
     * 100.
     */
    fun getWatchedPosition(includeSkipOpening: Boolean): Long {
        if (isIptv()) return 0

        var pos = playInfo?.item?.watchedTs ?: 0L

        if (includeSkipOpening) {
            pos = Math.max(pos, getSkipOpeningSeconds().toLong())
        }

        // A stored position at or past a known duration restarts from 0. With duration 3600,
        // watchedTs 3600 gives 0. An unknown duration of 0 disables this check.
        if (pos >= getDuration() && getDuration() != 0L) return 0

        return pos
    }

    /**
     * Is Dolby Vision playback
     * 1. Device Support
     * 2. Match Settings Value
     */
    fun isDolbyVisionPlayback(forceRecheck: Boolean): Boolean {
        // Without forceRecheck, the first computed answer is reused until a deep reset.
        if (!forceRecheck && dolbyVisionSupported != null) {
            return dolbyVisionSupported!!
        }

        val settingValue = AppConfig.getInstance().getPlayerConfig().isSupportDolbyVision
        val activity = ActivityTracker.getInstance().topActivity
        // If the setting is unset, the device check uses the top activity. If it is true, a Dolby
        // Vision decoder must also exist. If it is false, the result is always false.
        val result = when {
            settingValue == null -> HDRSupportHelper.isSupportDolbyVisionPlayback(activity)
            else -> settingValue && HDRSupportHelper.isSupportDolbyVisionDecoder()
        }

        dolbyVisionSupported = result
        return result
    }

    /**
     * True when transcoding is on and no quality is chosen or the chosen one is not the original.
     */
    fun needsTranscode(): Boolean {
        return transcodeEnabled && (currentQuality == null || !currentQuality!!.isOriginalQuality)
    }

    /**
     * Whether tone mapping applies: always when mapping to SDR,
     * when mapping to HDR only for Dolby Vision profile 5.
     */
    fun needsToneMapping(): Boolean {
        // The mapping is resolved only while HdrColorMapper holds none. The stream is classified
        // with Dolby profile 5 checked first, then profile 8, then an HDR colorRangeType, and SDR
        // otherwise.
        if (HdrColorMapper.lastMapping == null) {
            val colorType: ColorType = if (getVideoStream()?.isDolby5 == true) {
                ColorType.Dolby5
            } else if (getVideoStream()?.isDolby8 == true) {
                ColorType.Dolby8
            } else if (hdrTypes.contains(getVideoStream()?.colorRangeType)) {
                ColorType.HDR
            } else {
                ColorType.SDR
            }

            val decoderSetFromFlutter = AppConfig.getInstance().configFlag?.decoder
            // Only a decoder flag of 1 passes false. A null flag or any other value asks for the
            // hardware decoder.
            val shouldUseHardwareDecoder = decoderSetFromFlutter != 1

            if (HdrColorMapper.lastMapping == null) {
                HdrColorMapper.resolveToneMapping(colorType, shouldUseHardwareDecoder)
            }
        }

        // MapToSdr always needs mapping and MapToHdr needs it only for Dolby profile 5. Any other
        // mapping, or none, returns false.
        return when {
            HdrColorMapper.lastMapping == ToneMapMode.MapToSdr -> true
            HdrColorMapper.lastMapping == ToneMapMode.MapToHdr -> getVideoStream()?.isDolby5 == true
            else -> false
        }
    }


    /**
     * Short-circuit order matters: needsToneMapping, which may resolve and store the mapping, runs
     * only when the first two checks are false.
     */
    fun canPlayLocally(): Boolean {
        return isOnlineMedia()
                || playModel?.isLocalPlay() == true
                || (!needsToneMapping()
                && playModel?.isOriginalQuality == true)
    }

    /**
     * Opening skip as a fraction of duration; for example, 90 of 3600 gives 0.025. It is 0 when
     * either value is missing.
     */
    fun getSkipOpeningRatio(): Float {
        val seconds = getSkipOpeningSeconds()
        return if (seconds > 0 && getDuration() > 0) {
            seconds * 1.0f / getDuration()
        } else {
            0f
        }
    }

    /**
     * Opening skip; 0 when opening and ending skips together don't fit into the duration.
     */
    fun getSkipOpeningSeconds(): Int {
        // Requires a positive opening skip. With a known duration, opening plus ending must fit
        // into duration minus 5. For example, with duration 100, opening 60 and ending 40, 100 >
        // 95 gives 0. With duration 0 the opening is returned unchecked.
        playInfo?.playConfig?.takeIf { (it.skipOpening?.toInt() ?: 0) > 0 }?.let { config ->
            val duration = getDuration()
            if (duration != 0L) {
                val skipStart = (config.skipOpening?.toInt() ?: 0)
                val skipEnd = (config.skipEnding?.toInt() ?: 0)
                if (skipStart + skipEnd > duration - 5) return 0
            }
            return (config.skipOpening?.toInt() ?: 0)
        }
        return 0
    }

    /**
     * Fraction at which the ending skip starts; for example, duration 3600 and ending 120 give
     * 3480/3600 ≈ 0.967.
     */
    fun getSkipEndingRatio(): Float {
        val seconds = getSkipEndingSeconds()
        return if (seconds > 0 && getDuration() > 0) {
            (getDuration() - seconds) * 1.0f / getDuration()
        } else {
            0f
        }
    }

    fun getSkipEndingSeconds(): Int {
        // Same fit check as the opening skip, but an ending shorter than 3 counts as no ending
        // skip.
        playInfo?.playConfig?.takeIf { (it.skipEnding?.toInt() ?: 0) >= 3 }?.let { config ->
            val duration = getDuration()
            if (duration != 0L) {
                val skipStart = (config.skipOpening?.toInt() ?: 0)
                val skipEnd = (config.skipEnding?.toInt() ?: 0)
                if (skipStart + skipEnd > duration - 5) return 0
            }
            return (config.skipEnding?.toInt() ?: 0)
        }
        return 0
    }

    fun hasDownloadedFile(): Boolean {
        val firstItem = getDownloadList()?.firstOrNull()
        return !firstItem?.savePath.isNullOrEmpty()
    }

    /**
     * Uses the override URL while Google Cast is active, otherwise the given playLink.
     */
    fun getPlayUrl(playLink: String?): String? {
        // A missing cast manager counts as not Google Cast, so the plain link is used.
        val googleCast = MiraCastManager.getInstance()?.isGoogleCast ?: false
        return getPlayUrl(playLink, googleCast)
    }

    fun getPlayUrl(playLink: String?, useOverride: Boolean): String? {
        val url = overrideUrl
        return if (useOverride && url != null && !url.isBlank()) url else playLink
    }

    fun hasOverrideUrl(): Boolean {
        return !overrideUrl.isNullOrBlank()
    }

    /** Video duration, from the video stream or else from the play info item */
    fun getDuration(): Long {
        // Prefers the stream's duration over the item's; 0 when neither is known.
        return getVideoStream()?.duration ?: playInfo?.item?.duration ?: 0L
    }

    /**
     * Player position while a cast manager exists but isn't connected,
     * otherwise the cast device position.
     */
    fun getPlaybackPosition(video: TrimVideo?): Int {
        // If there is no cast manager at all, the second getInstance also returns null, so the
        // result is 0. A disconnected manager gives the player's position, and a connected one
        // gives the device's position. castStartPosition passes no view, so it gets 0 unless the
        // manager is connected.
        val castManager = MiraCastManager.getInstance()
        if (castManager != null && !castManager.isConnected) {
            return video?.seekController?.currentPosition ?: 0
        }
        return MiraCastManager.getInstance()?.positionSec ?: 0
    }

    fun getCurrentPositionOrStart(seekController: TrimVideo?): Int {
        // Falls back to the controller's startTimestamp when there is no view or seek controller.
        return seekController?.seekController?.currentPosition ?: VideoDataController.getInstance().startTimestamp
    }

    fun getVideoStream(): VideoStream? = mediaStreamInfo?.videoStream

    /**
     * Finds the download entry whose itemGuid equals the controller's guid, or "" if there is
     * none. The stored directory changes only when that entry has a non-empty path; otherwise the
     * previous value stays.
     */
    fun updateThumbnailDir() {
        val items = getDownloadList()?.filterNotNull() ?: return
        val currentGuid = VideoDataController.getInstance().guid ?: ""
        val guid = items.firstOrNull {
            it.itemGuid.equals(
                currentGuid
            )
        }?.thumbnailDirPath
        if (!guid.isNullOrEmpty()) {
            thumbnailDirPath = guid
        }
    }

    @JvmName("getNextEpisodeFun")
    fun getNextEpisode(): EpisodeItemModel? {
        // Online media uses the platform index as the position in episodeList. Other types look up
        // the controller's guid there, and a null guid never matches. -1 means no current entry.
        val currentIndex: Int = if (isOnlineMedia()) {
            // Uses the platform index
            platformParam?.index?.toInt() ?: -1
        } else {
            // Other types use guid matching

            episodeList.indexOfFirst {
                it.guid != null && it.guid == VideoDataController.getInstance().guid
            }
        }
        if (currentIndex != -1) {
            val nextIndex = currentIndex + 1
            if (episodeList.isNotEmpty() && episodeList.size > nextIndex) {
                return episodeList[nextIndex]
            }
        }
        return null
    }

    /**
     * Returns the entry after the platform index, or null when there is no index or the current
     * entry is the last.
     */
    fun getNextVideoFile(): ItemParam? {
        val videoFileList  = platformParam?.videoFileList
        val index  = platformParam?.index?.toInt() ?: -1
        if (index != -1) {
            val nextIndex = index + 1
            if(videoFileList?.size != nextIndex){
              return videoFileList?.get(nextIndex)
            }
        }
        return null
    }


    fun getCurrentVideoFile(): ItemParam? {
        // A missing index means the first file; an out-of-range index gives null.
        val index = platformParam?.index?.toInt() ?: 0
        return platformParam?.videoFileList?.getOrNull(index)
    }

    /**
     * Per-item state is cleared and the controller's onDestroy runs on every call. Setting
     * mediaStreamInfo to null goes through its setter, which then skips assignLocalPaths.
     */
    fun reset(deepClean: Boolean) {
        mediaStreamInfo = null
        qualityList = emptyList()
        episodeList = emptyList()
        currentQuality = null
        playInfo = null
        transcodeEnabled = false
        pendingDownloads = ArrayList()
        VideoDataController.getInstance().onDestroy()
        if (deepClean) {
            getDownloadList()?.clear()
            thumbnailDirPath = null
            playModel = null
            overrideUrl = null
            dolbyVisionSupported = null
            playlistCache = emptyList()
            pendingIndex = 0
        }

    }

    /**
     * Convert quality list: assign localPath by matching quality against download list.
     */
    fun assignLocalPaths(qualities: List<PlayQualityModel>) {
        // Only the first quality of each resolution gets a lookup; later ones get null. For
        // example, [1080p, 1080p, 720p] gives a path or null for the first, null for the second,
        // and a lookup for 720p. A null resolution always gets null.
        val resolutionsSeen = ArrayList<String?>()
        for (model in qualities) {
            if (resolutionsSeen.contains(model.resolution)) {
                model.localPath = null
                continue
            }
            model.localPath = findLocalPath(model.resolution)
            resolutionsSeen.add(model.resolution)
        }
    }

    /**
     * Only download entries for the controller's current guid that have a resolution are
     * considered, in list order. Both sides are trimmed, lose a trailing p or P and are
     * lowercased, so "1080p" matches "1080P" and "1080". The first match's savePath wins.
     */
    fun findLocalPath(quality: String?): String? =
        if (quality.isNullOrEmpty()) {
            null
        }
        else {
            getDownloadList()?.let {
                val sortedEntries = ArrayList<ItemParam>()
                it.filterNotNull().forEach { item ->
                    if (item.itemGuid.equals(VideoDataController.getInstance().guid ?: "")
                        && item.resolution?.isNotEmpty() == true
                    ) sortedEntries.add(item)
                }
                sortedEntries
                    .firstOrNull { item ->
                        val wanted = quality.trim().removeSuffix("p").removeSuffix("P").lowercase()
                        val candidate = (item.resolution ?: "").trim().removeSuffix("p").removeSuffix("P").lowercase()
                        wanted.isNotEmpty() && candidate.isNotEmpty() && wanted == candidate
                    }?.savePath
            }
        }

    fun getResumePosition(): Long {
        return getWatchedPosition(false)
    }
    /**
     * Replaces the controller's quality list with bitrate/resolution pairs, in the given order.
     */
    fun setPlayQualities(playQualityData: List<PlayQualityModel>) {
        val qualities = ArrayList<PlayQuality>()
        for (model in playQualityData) {
            qualities.add(PlayQuality(model.bitrate, model.resolution))
        }
        VideoDataController.getInstance().playQualityList = qualities
    }
    
    /**
     * Without an open VideoActivity the callback gets false at once. Without downloadApi the
     * method returns and the callback is never called. Otherwise a Pigeon message whose single
     * argument is the list holding the guid goes out, and its reply is passed through
     * FetchDownloadDataReply to PlayerParamCallback.
     */
    fun fetchData(guid: String = VideoDataController.getInstance().guid ?: "", callback: ((Boolean) -> Unit)? = null) {
        if (VideoActivity.instance != null) {
            val guidList = listOf(guid)
            val resultCallback = PlayerParamCallback(callback, guid)
            val api = FlutterApiHolder.downloadApi ?: return
            val channelName = "dev.flutter.pigeon.trim_media_plugin.SearchMediaDownloadApi.fetchData"
            BasicMessageChannel<Any?>(api.messenger, channelName, PigeonMessenger.codec)
                .send(listOf(guidList), FetchDownloadDataReply(resultCallback, channelName))
        } else {
            callback?.invoke(false)
        }
    }


    /** A link that has a scheme is kept as it is; any other is joined to base. A null link gives "". */
    fun resolve(base: String?, link: String?): String {
        if (link.isNullOrEmpty()) return ""
        if (Uri.parse(link).scheme != null) return link
        return base.orEmpty().trimEnd('/') + "/" + link.trimStart('/')
    }

    // ===== The names the player's screen, views, service and cast code give this session =====

    /** The player's own position (seconds), or the cast device's while casting. */
    fun currentPosition(video: TrimVideo?): Long {
        // Unlike getPlaybackPosition, a missing cast manager here gives the player's position, not
        // 0.
        val castManager = MiraCastManager.getInstance()
        if (castManager != null && castManager.isConnected) return castManager.positionSec.toLong()
        return (video?.seekController?.currentPosition ?: 0).toLong()
    }

    fun playSeconds(video: TrimVideo?): Long = currentPosition(video)

    /** Where a DLNA device starts the link it is given again: the position now cast. */
    fun castStartPosition(): Long = getPlaybackPosition(null).toLong()

    /**
     * Writes go through mediaStreamInfo's setter, so local paths are recomputed.
     */
    var streamInfo: MediaStreamInfoModel?
        get() = mediaStreamInfo
        set(value) { mediaStreamInfo = value }

    @JvmName("setMediaStreamInfoFun")
    fun setMediaStreamInfo(info: MediaStreamInfoModel?) { mediaStreamInfo = info }
    fun updateMediaStreamInfo(info: MediaStreamInfoModel?) { mediaStreamInfo = info }
    fun currentVideoStream(): VideoStream? = getVideoStream()
    val hdrColorRangeTypes: List<String> get() = hdrTypes.toList()

    var quality: PlayQualityModel?
        get() = currentQuality
        set(value) { currentQuality = value }
    val selectedQuality: PlayQualityModel? get() = currentQuality

    var playerParam: PlatformPlayerParam?
        get() = platformParam
        set(value) { platformParam = value }
    var platformPlayerParam: PlatformPlayerParam?
        get() = platformParam
        set(value) { platformParam = value }
    val playerType: PlayerMediaType? get() = mediaType
    var _playModel: PlayPlayModel?
        get() = playModel
        set(value) { playModel = value }

    /** A cloud drive's direct link plays instead of the NAS's stream (the flag the code keeps as transcodeEnabled). */
    val isDirectLink: Boolean get() = transcodeEnabled
    val isTranscodeEnabled: Boolean get() = transcodeEnabled
    val isCloudPlay: Boolean get() = transcodeEnabled
    fun isCloudPlayback(): Boolean = transcodeEnabled
    /** The NAS does not transcode a cloud drive's direct link: its qualities carry no bitrate choice. */
    val transcodeDisabled: Boolean get() = transcodeEnabled

    /** Refreshes the qualities' downloaded copies, then runs [onFinished] with the quality list. */
    fun syncMediaInfo(onFinished: (List<PlayQualityModel>) -> Any?) {
        // The qualities are changed in place before the callback; whatever the callback returns is
        // ignored.
        assignLocalPaths(qualityList)
        onFinished(qualityList)
    }
    val qualityTrackingEnabled: Boolean get() = transcodeEnabled

    /** The cloud drive cannot give a direct link now (disabled or not valid). */
    fun isDirectLinkDisabled(): Boolean {
        // Without cloud storage info the result is false. Only an explicit disabled=true or
        // valid=false makes it true; a null valid does not count.
        val info = mediaStreamInfo?.cloudStorageInfo ?: return false
        return info.disabled == true || info.valid == false
    }

    /**
     * Needs the transcode flag and at least one direct-link audio stream in the current stream
     * info.
     */
    fun useDirectLinkAudio(): Boolean = transcodeEnabled && !mediaStreamInfo?.directLinkAudioStreams.isNullOrEmpty()
    fun isStrmPlay(): Boolean = mediaStreamInfo?.cloudStorageInfo?.isStrmType == true

    fun isLiveStream(): Boolean = isIptv()
    fun isLive(): Boolean = isIptv()

    /** Not a NAS library item (a local, downloaded, NAS or shared file): it plays from the link it came with. */
    fun isLocalVideo(): Boolean = isOnlineMedia()
    fun isPlatformPlayer(): Boolean = isOnlineMedia()

    /**
     * True for exactly three types: FILE_VIDEO, FILE_VIDEO_DOWNLOAD and SHARE_FILE_VIDEO.
     */
    fun isFileVideo(): Boolean = mediaType == PlayerMediaType.FILE_VIDEO || mediaType == PlayerMediaType.FILE_VIDEO_DOWNLOAD ||
        mediaType == PlayerMediaType.SHARE_FILE_VIDEO

    /** Plays from a path on this device (a file or download, or a downloaded quality). */
    fun isLocalSource(): Boolean = isOnlineMedia() || playModel?.isLocalPlay() == true

    /** The NAS cannot be reached (or may not be used): the downloaded files in [mediaFiles] play. */
    var offline: Boolean = false
    /**
     * reset does not touch this flag; only these setters change it.
     */
    @JvmName("setOfflineFun")
    fun setOffline(value: Boolean) { offline = value }
    fun isOfflineFile(): Boolean = offline
    var mediaFiles: List<MediaFile> = emptyList()
    var mediaFileIndex: Int = 0

    /** IPTV: the channels of the line with a playable path (the lines the views list, [playlistCache]). */
    var mediaList: List<MediaFile>
        get() = playlistCache
        set(value) { playlistCache = value }

    var originalFlag: Boolean = false
    var fileSize: Long? = null
    var networkHandled: Boolean = false
    var pendingMedia: Any? = null

    /** The link key the NAS's stream of the current play link goes by, null for none. */
    var currentPlayLinkKey: String? = null
    /**
     * Keeps the part before the first '?'. For example, "/v/a.m3u8?t=1" gives "/v/a.m3u8". An
     * empty key such as from "?t=1", or a null link, gives null.
     */
    fun playLinkKey(playLink: String?): String? = playLink?.substringBefore('?')?.ifEmpty { null }
    fun resolvePlayLink(playLink: String?): String? = playLinkKey(playLink)
    /**
     * With useCurrent set, the stored key wins, and the link's own key is used only when none is
     * stored.
     */
    fun strmPlayLinkKey(playLink: String?, useCurrent: Boolean): String? =
        (if (useCurrent) currentPlayLinkKey else null) ?: playLinkKey(playLink)

    fun updatePlayLink(playLink: String?, fullPlayLink: String) {
        // The key is recorded before the links reach the controller, so both describe the same
        // link.
        currentPlayLinkKey = playLinkKey(playLink)
        setPlayLinks(playLink, fullPlayLink)
    }

    fun pickPlayUrl(playLink: String?, useOverride: Boolean): String? = getPlayUrl(playLink, useOverride)
    fun hasUrls(): Boolean = hasOverrideUrl()
    /** Only the cast device can play the current URL (an override link given for it). */
    fun isRemoteOnly(): Boolean = hasOverrideUrl()
    fun getCastSource(video: TrimVideo?): String? = getPlayUrl(video?.videoDataController?.fullPlayLink)

    fun updateStreamGuids(mediaGuid: String?, videoGuid: String?, audioGuid: String?, subtitleGuid: String?, item: ItemParam?) {
        // New stream ids start a session, so a previous release no longer counts.
        released = false
        setVideoSource(mediaGuid, videoGuid, audioGuid, subtitleGuid, item)
    }

    fun updatePlayInfo(mediaGuid: String?, videoGuid: String?, audioGuid: String?, subtitleGuid: String?, item: ItemParam?) =
        updateStreamGuids(mediaGuid, videoGuid, audioGuid, subtitleGuid, item)

    /** A play-info request is made: the ids of the item playing stay until its answer (setPlayInfo) or error. */
    fun updatePlayParams(params: com.lorviro.nativevideo.modules.media.video.VideoEvent.PlayInfo) {
        // A new play-info request also clears the released mark.
        released = false
    }

    /**
     * Set only by release and cleared only by updateStreamGuids and updatePlayParams; reset alone
     * leaves it as it is.
     */
    private var released = false
    fun isReleased(): Boolean = released

    fun release(disconnectFromDevice: Boolean) {
        // The disconnect flag is passed on as deepClean, so it also decides whether downloads,
        // caches and playlists are cleared.
        reset(disconnectFromDevice)
        released = true
    }

    fun resetPlayerState(deepClean: Boolean) = reset(deepClean)

    @JvmName("setEpisodeListFun")
    fun setEpisodeList(list: List<EpisodeItemModel>) { episodeList = list }

    fun localFileList(): ArrayList<ItemParam?>? = getDownloadList()
    fun hasCache(): Boolean = hasDownloadedFile()
    fun currentItem(): ItemParam? = getCurrentVideoFile()
    val nextItemParam: ItemParam? get() = getNextVideoFile()
    val nextEpisode: EpisodeItemModel? get() = getNextEpisode()
    /**
     * True when either an episode or a file follows the current one.
     */
    fun canPlayNext(): Boolean = getNextEpisode() != null || getNextVideoFile() != null
    /** Next-episode announcing and auto-next apply to items with an episode list. */
    fun isAutoplayPlay(): Boolean = hasEpisodes()
    fun getNextItem(): EpisodeItemModel? = getNextEpisode()

    fun startPosition(includeSkipOpening: Boolean): Long = getWatchedPosition(includeSkipOpening)
    fun getSavedPosition(includeSkipOpening: Boolean): Long = getWatchedPosition(includeSkipOpening)
    fun openingSkipTime(): Int = getSkipOpeningSeconds()
    fun skipEndingSeconds(): Int = getSkipEndingSeconds()
    fun getTitleStartTime(): Int = getSkipOpeningSeconds()
    /**
     * For example, 3600 total seconds with a 120-second ending skip gives 3480. Without an ending
     * skip it returns the total.
     */
    fun getTrailerStartTime(totalSeconds: Int): Int = totalSeconds - getSkipEndingSeconds()

    fun isDolbyVision(forceRecheck: Boolean): Boolean = isDolbyVisionPlayback(forceRecheck)
    /** The NAS must transcode: the picture needs tone mapping that this device cannot do. */
    fun isForceTranscode(): Boolean = needsToneMapping()
    val forceTranscode: Boolean get() = needsToneMapping()

    /** A quality switch of the cast session is waiting. */
    fun isSwitching(): Boolean = MiraCastManager.getInstance()?.isSwitchPending() == true

    /**
     * Same defaults as applySubtitleSettings, to which every argument is passed unchanged.
     */
    fun selectSubtitleTrack(
        subtitlePath: String? = "",
        isExternal: Boolean? = false,
        isPgs: Boolean? = false,
        isExtra: Boolean? = false
    ) = applySubtitleSettings(subtitlePath, isExternal, isPgs, isExtra)

    // The quality controller's names
    val isTranscode: Boolean get() = transcodeEnabled
    /** Items that are not from the NAS library have only their original quality. */
    fun isOriginalQualityLocked(): Boolean = isOnlineMedia()
    val playingQuality: PlayQualityModel? get() = currentQuality
    val hasLocalPlayableMedia: Boolean get() = isLocalMovie()
    fun getPlaybackUrl(playLink: String?): String? = getPlayUrl(playLink)
    fun videoFileList(): List<ItemParam?>? = platformParam?.videoFileList
}
