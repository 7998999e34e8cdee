package unnamed

import androidx.room.Room
import com.google.gson.annotations.SerializedName
import com.lorviro.nativevideo.db.DbDataBase
import com.lorviro.player.widget.controller.VideoDataController

/**
 * The video player's settings store, which the player's files reach under several names (AppConfig,
 * VideoPlayConfigManager, PlayerSettingsManager, PlayerSettings, PlaybackSettings, PlaySettings):
 *
 * - the play record of the video now playing ([VideoPlayEntity] in the local database video.db: speed, aspect
 *   ratio, subtitle size/offset/position, decoder, audio and subtitle track, position), found by the item's guid, a
 *   download's save path or a file's path and name, with a default record for videos that have none;
 * - the user's player settings (MMKV): auto play of the next item, subtitles shown by themselves, landscape, the
 *   info overlay, Dolby Vision, automatic quality, and the saved quality choice ([qualityConfig]).
 */
class AppConfig {

    // ===== The play records =====

    private val database: DbDataBase by lazy {
        Room.databaseBuilder(NetworkConfig.getApplication(), DbDataBase::class.java, "video.db")
            .allowMainThreadQueries()
            .build()
    }

    private val records: VideoPlayDao get() = database.videoPlayDao()

    /** Lookups of download and file records ([VideoPlayDBManager]). */
    val dao: VideoPlayDBManager get() = VideoPlayDBManager.instanceLazy().value
    val videoPlayDb: VideoPlayDBManager get() = dao

    /** The key of the record loaded for the video now playing; [defaultPlaySettingKey] for the default record. */
    private var playSettingKey: String? = null

    fun setPlaySettingKey(key: String?) {
        playSettingKey = key
        currentPlay = null
    }

    /** The record of the video now playing (null before it is loaded, or when it has none). */
    var currentPlay: VideoPlayEntity? = null

    var playEntity: VideoPlayEntity?
        get() = currentPlay
        set(value) { currentPlay = value }
    var playSetting: VideoPlayEntity?
        get() = currentPlay
        set(value) { currentPlay = value }
    val settings: VideoPlayEntity? get() = currentPlay
    val playSettings: VideoPlayEntity? get() = currentPlay
    val configFlag: VideoPlayEntity? get() = currentPlay
    val trackRecord: VideoPlayEntity? get() = currentPlay

    /** Loads the record of the video now playing (else the one of [playSettingKey], when one is set) and keeps it. */
    fun loadCurrentPlay(): VideoPlayEntity? {
        currentPlay = findEntity(
            mediaType(), VideoDataController.getInstance().savePath,
            VideoDataController.getInstance().filePath, VideoDataController.getInstance().fileName,
        ) ?: playSettingKey?.let { records.findByGuid(it) }
        return currentPlay
    }

    fun loadPlaySetting(): VideoPlayEntity? = loadCurrentPlay()
    fun buildPlayEntity(): VideoPlayEntity? = loadCurrentPlay()

    /** The stored record of an item: downloads by save path, NAS files by path and name, library items by guid. */
    fun findEntity(type: PlayerMediaType?, savePath: String?, path: String?, name: String?): VideoPlayEntity? = when (type) {
        PlayerMediaType.MOVIES_DOWNLOAD, PlayerMediaType.FILE_VIDEO_DOWNLOAD -> savePath?.let { records.findBySavePath(it) }
        PlayerMediaType.FILE_VIDEO, PlayerMediaType.SHARE_FILE_VIDEO ->
            if (path != null && name != null) records.findByFilePathAndTitle(path, name) else null
        else -> VideoDataController.getInstance().guid?.takeIf { it.isNotEmpty() }?.let { records.findByGuid(it) }
    }

    fun findPlayEntity(type: PlayerMediaType?, savePath: String?, path: String?, name: String?) = findEntity(type, savePath, path, name)

    fun insert(entity: VideoPlayEntity): Long = records.insert(entity as Any)

    @Suppress("UNCHECKED_CAST")
    fun update(entity: VideoPlayEntity): Int = records.update(arrayOf(entity) as Array<Any?>)

    fun savePlayEntity(entity: VideoPlayEntity) = update(entity)
    fun save(entity: VideoPlayEntity) = update(entity)
    fun saveRecordPlay(entity: VideoPlayEntity) = update(entity)
    fun updatePlayEntity(entity: VideoPlayEntity) = insert(entity)

    /** The subtitle chosen for the video now playing (-1: none shown), kept in its record. */
    fun setSubtitle(trackId: Int?, path: String?) {
        val entity = currentPlay ?: loadCurrentPlay()
        if (entity?.id != null && entity.guid != defaultPlaySettingKey()) {
            currentPlay = entity.copy(subtitleTrackId = trackId, subtitlePath = path)
            update(currentPlay!!)
        } else {
            insert(defaultPlayEntity().copy(subtitleTrackId = trackId, subtitlePath = path))
            loadCurrentPlay()
        }
    }

    /** The audio track chosen for the video now playing (-1: the player's default), kept in its record. */
    fun saveAudioIndex(trackId: Int) {
        val entity = currentPlay ?: loadCurrentPlay()
        if (entity?.id != null && entity.guid != defaultPlaySettingKey()) {
            currentPlay = entity.copy(audioTrackId = trackId)
            update(currentPlay!!)
        } else {
            insert(defaultPlayEntity().copy(audioTrackId = trackId))
            loadCurrentPlay()
        }
    }

    // ===== The user's player settings =====

    private val prefs get() = MmkvStore.instance

    /** Where the saved quality choice is kept in [store]. */
    val store: MmkvStore get() = prefs
    val cacheKey: String = "video_play_quality_config"

    val qualityConfig: QualityConfig
        get() = prefs.getStringValue(cacheKey)?.takeIf { it.isNotEmpty() }
            ?.let { runCatching { JsonHelper.fromJson(it, QualityConfig::class.java) }.getOrNull() } ?: QualityConfig()

    /** Plays the next episode or file when one ends (on unless turned off). */
    var autoPlay: Boolean
        get() = prefs.mmkv.decodeBool(KEY_AUTO_PLAY, true)
        set(value) { prefs.put(value, KEY_AUTO_PLAY) }
    val autoPlayNext: Boolean get() = autoPlay

    fun saveAutoPlay(auto: Boolean) { autoPlay = auto }
    fun isAutoNext(): Boolean = autoPlay

    /** The item playing is an episode of a series. */
    fun isSeries(): Boolean = PlaybackHelper.playInfo?.item?.type == MediaItemType.EPISODE.value
    fun isAutoStream(): Boolean = autoPlay
    fun isPlayNextEnabled(): Boolean = autoPlay

    /** The screen-wide settings of the player ([PlaySettingsValues]). */
    fun playSettings(): PlaySettingsValues = PlaySettingsValues(
        autoDisplay = prefs.mmkv.decodeBool(KEY_AUTO_DISPLAY, true),
        forceLandscape = prefs.mmkv.decodeBool(KEY_FORCE_LANDSCAPE, false),
        showPlayerInfo = prefs.mmkv.decodeBool(KEY_SHOW_INFO, false),
        autoQuality = qualityConfig.auto,
        useDolby = if (prefs.mmkv.containsKey(KEY_USE_DOLBY)) prefs.mmkv.decodeBool(KEY_USE_DOLBY, false) else null,
        transcodeEnabled = prefs.mmkv.decodeBool(KEY_TRANSCODE_INFO, true),
    )

    fun get(): PlaySettingsValues = playSettings()
    fun getPlaySetting(): PlaySettingsValues = playSettings()
    fun displaySettings(): PlaySettingsValues = playSettings()
    fun getVideoSettings(): PlaySettingsValues = playSettings()
    fun getPlayerConfig(): PlaySettingsValues = playSettings()
    fun globalConfig(): PlaySettingsValues = playSettings()

    /** Subtitles shown by themselves when a video starts. */
    fun updateSetting(autoDisplay: Boolean) = prefs.put(autoDisplay, KEY_AUTO_DISPLAY)

    fun setShowPlayerInfo(show: Boolean) = prefs.put(show, KEY_SHOW_INFO)
    fun setUseDolby(use: Boolean) = prefs.put(use, KEY_USE_DOLBY)
    fun setForceLandscape(force: Boolean) = prefs.put(force, KEY_FORCE_LANDSCAPE)

    companion object {
        private const val KEY_AUTO_PLAY = "video_setting_auto_play"
        private const val KEY_AUTO_DISPLAY = "video_setting_subtitle_auto_display"
        private const val KEY_FORCE_LANDSCAPE = "video_setting_force_landscape"
        private const val KEY_SHOW_INFO = "video_setting_show_player_info"
        private const val KEY_USE_DOLBY = "video_setting_use_dolby"
        private const val KEY_TRANSCODE_INFO = "video_setting_transcode_info"

        private val shared by lazy { AppConfig() }

        @JvmStatic
        fun getInstance(): AppConfig = shared
        @JvmStatic
        fun instance(): AppConfig = shared
        val instance: AppConfig
            @JvmName("instanceValue") get() = shared
        @JvmStatic
        fun getAppConfig(): AppConfig = shared
        @JvmStatic
        val holder = Holder

        /** The store through a holder, for callers that ask it for the value. */
        object Holder {
            fun get(): AppConfig = shared
            fun tryGet(): AppConfig = shared
        }

        @JvmField
        var flags: Int = 0

        /**
         * Sets the given screen-wide settings of [config] and keeps the others (null: unchanged); [mask] is the
         * compiled form's record of defaulted arguments.
         */
        @JvmStatic
        fun update(config: AppConfig, autoDisplay: Boolean?, forceLandscape: Boolean?, showPlayerInfo: Boolean?, mask: Int) {
            autoDisplay?.let { config.updateSetting(it) }
            forceLandscape?.let { config.setForceLandscape(it) }
            showPlayerInfo?.let { config.setShowPlayerInfo(it) }
        }

        /** The kind of item playing, which decides how its record is found. */
        @JvmStatic
        fun mediaType(): PlayerMediaType? = PlaybackHelper.mediaType
        @JvmStatic
        fun playType(): PlayerMediaType? = mediaType()

        /** The guid of the record whose settings apply to videos that have none of their own. */
        @JvmStatic
        fun defaultPlaySettingKey(): String = "__default__"

        /** A new record for the video now playing (not yet stored: no id). */
        @JvmStatic
        fun defaultPlayEntity(): VideoPlayEntity {
            val data = VideoDataController.getInstance()
            val item = PlaybackHelper.getCurrentVideoFile()
            return VideoPlayEntity(
                guid = if (mediaType() == PlayerMediaType.MOVIES || mediaType() == PlayerMediaType.MEDIA_IPTV) data.guid else item?.itemGuid,
                type = mediaType()?.name,
                title = item?.name ?: data.fileName,
                parentGuid = data.parentGuid,
                parentTitle = item?.parentTitle,
                filePath = item?.path ?: data.filePath,
                savePath = item?.savePath ?: data.savePath,
            )
        }

        @JvmStatic
        fun newPlay(): VideoPlayEntity = defaultPlayEntity()
        @JvmStatic
        fun defaultEntity(): VideoPlayEntity = defaultPlayEntity()

        /** Subtitles may be added from the NAS (an administrator of the media centre). */
        @JvmStatic
        val isSubtitleEnabled: Boolean get() = NetworkConfig.debugEnabled

        /** Tone mapping may be forced (the media centre allows it). */
        @JvmStatic
        val verboseLogging: Boolean get() = NetworkConfig.verboseLogging
    }
}

/** The screen-wide player settings as one value. */
data class PlaySettingsValues(
    @JvmField val autoDisplay: Boolean,
    @JvmField val forceLandscape: Boolean,
    @JvmField val showPlayerInfo: Boolean,
    @JvmField val autoQuality: Boolean,
    /** null: the user never chose, the device's support decides. */
    @JvmField val useDolby: Boolean?,
    @JvmField val transcodeEnabled: Boolean,
) {
    val showVideoInfo: Boolean get() = showPlayerInfo
    val autoSelected: Boolean get() = autoQuality
    val isSupportDolbyVision: Boolean? get() = useDolby
}

/** The saved quality choice (JSON in [AppConfig.store] under [AppConfig.cacheKey]). */
data class QualityConfig(
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("defaultResolution") val defaultResolution: String? = null,
    @SerializedName("defaultBitrate") val defaultBitrate: Long? = null,
    @SerializedName("custom") val custom: Boolean? = null,
    @SerializedName("auto") val auto: Boolean = true,
    @SerializedName("isOriginal") val isOriginal: Boolean? = null,
    @SerializedName("savedResolution") var savedResolution: String? = null,
    @SerializedName("savedBitrate") var savedBitrate: Long? = null,
    @SerializedName("savedAuto") var savedAuto: Boolean? = null,
)

fun MmkvStore.getStringValue(key: String): String? = getString(key)

typealias VideoPlayConfigManager = AppConfig
typealias PlayerSettingsManager = AppConfig
typealias PlayerSettings = AppConfig
typealias PlaybackSettings = AppConfig
typealias PlaySettings = AppConfig

/** Told the quality that plays now. */
typealias PlayQualityListener = (com.lorviro.nativevideo.entity.PlayQualityModel) -> Unit
/** Told the NAS's answer to a quality switch of the stream now playing. */
typealias ResetCallback = (com.lorviro.nativevideo.entity.ResetMediaModel) -> Unit
