/*
 * Keeps one shared cast session: it holds the connected device and its controller, sends play
 * links, seeks and stops, and forwards playback answers to the registered PlaybackListeners.
 * setPlayUrl is the main entry point. For Google Cast it hands a CastSource to the cast handler.
 * For a sync device it sends metadata once. For any other device it stops the old item and sends
 * the new link 300 ms later. When a link is accepted, metadataCallback schedules PollTask once per
 * second on a single-thread scheduler, while positionCallback and transportInfoCallback store the
 * answers they receive and notify listeners. disconnect stops playback and clears settings and
 * context; resetSession then bumps sessionId so callbacks from an older session can be told apart.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.lorviro.nativevideo.entity.NasLoginInfo
import com.lorviro.player.widget.controller.VideoDataController
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 视频投屏管理工具类
 */
class MiraCastManager {
    /**
     * disconnect unbinds the cast helper's service from this context and then sets it to null.
     */
    var appContext: Context? = null

    /**
     * singleton, getInstance and current all read or write the same instance field; only
     * Holder.getInstance creates a manager.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField var instance: MiraCastManager? = null

        var singleton: MiraCastManager?
            get() = instance
            set(value) { instance = value }

        fun getInstance(): MiraCastManager? = instance

        fun current(): MiraCastManager? = instance
    }

    object Holder {
        /**
         * The unlocked check skips the lock once a manager exists. The second check inside the
         * lock stops two threads that both saw null from each creating one. If singleton is set
         * back to null, the next call builds a new manager.
         */
        fun getInstance(): MiraCastManager {
            if (instance == null) {
                synchronized(MiraCastManager::class.java) {
                    if (instance == null) {
                        instance = MiraCastManager()
                    }
                }
            }
            return instance!!
        }
    }

    var currentDevice: TrimDevice? = null
    var mediaController: DeviceControlBase? = null

    val devices: List<TrimDevice> = emptyList()

    // ==================== Google Cast 回调桥接 ====================
    private val trimGoogleCastManager: CastSessionHandler by lazy { UnavailableCastController().apply { sessionManager = castCallback } }

    /**
     * The lazy cast handler above reads this field only on first use, which comes after
     * construction, so the later declaration does not leave it null there. Its unavailable event
     * is logged and passed to every CastListener.
     */
    private val castCallback = object : CastListener {
        override fun onGoogleCastUnavailable() {
            TrimLogger.getInstance().error("MiraCastManager", "Google Cast googleCastUnavailable failed: Google Cast is unavailable in this build.")
            castListeners.forEach { it.onGoogleCastUnavailable() }
        }
    }

    // ==================== 播放状态 ====================
    private var pollFuture: ScheduledFuture<*>? = null

    /**
     * There is one thread, so with scheduleWithFixedDelay each poll starts one second after the
     * previous run ends and runs never overlap.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val backgroundScheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Sends the delayed setPlayUrl calls of the local-device path to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This is false after each new link. positionCallback sets it once the pending start seek has
     * been issued (at once for IPTV), and only then are position answers stored and passed to
     * listeners.
     */
    private var seekDone = false

    /**
     * Changed only by transportInfoCallback and reset to STOPPED by resetState; isPlaying reads
     * it.
     */
    private var current = CastState.STOPPED

    /** Whether the last seek on the receiver has finished, and its transport state (what the service and menu read). */
    val isSeekDone: Boolean get() = seekDone
    val transportState: CastState get() = current
    /**
     * Holds the final link, including any query parameters setPlayUrl appended. It is compared in
     * the 2-second repeat check.
     */
    var currentUrl: String? = null
    var subtitleUrl: String? = null

    /** The next [setPlayUrl] is sent even with the link just sent (a replay). */
    var forceReload = false

    /** Set when another subtitle is picked for the cast item. */
    var autoNext = false

    /**
     * The last position answer accepted after seekDone. getPositionSec and getPositionMs read it,
     * and for Google Cast its track duration goes into the CastSource.
     */
    var positionInfo: TrimPositionInfo? = null
    /**
     * Start position in seconds taken from setPlayUrl, or 0 for IPTV. positionCallback sends it as
     * milliseconds in the pre-seek.
     */
    private var pendingSeekSec: Long = 0L

    // ==================== 播放上报 ====================
    // 会话标识：resetSession/disconnect 时自增，用于过滤在途回调
    private var sessionId: Long = 0L

    // ==================== 错误恢复 ====================
    private val maxRetries = 10
    private var retryCount = 0
    private var pendingUrl: String? = null
    private var retryFuture: ScheduledFuture<*>? = null

    /**
     * Time in milliseconds of the last accepted setPlayUrl. It drives the 2000 ms repeat window
     * and the 1500 ms quiet period in dlnaEventCallback.
     */
    private var lastPlayUrlTime: Long = 0L
    // 当前正在播放的标题
    var currentTitle: String = ""

    /**
     * disconnect always clears the snapshot flags, but clears uri and title only when not in
     * background.
     */
    val settings = CastSessionSettings()

    // ==================== 设备相关 ====================


    val dlnaXmlParser = DlnaCastSync()

    // ==================== 监听器管理 ====================
    val playbackListeners = ConcurrentLinkedDeque<PlaybackListener>()
    /**
     * A concurrent deque lets listeners be added while a callback iterates over the list.
     */
    val castListeners: ConcurrentLinkedDeque<CastListener> = ConcurrentLinkedDeque()

    // ==================== 连接 ====================
    /** Bumped by each Google Cast connect (and by leaving one); an older connect's answer is dropped. */
    var connectGeneration: Long = 0L

    /** The controller the running connect handed back; it becomes [mediaController] once the device answers. */
    var connectJob: DeviceControlBase? = null

    /** Forgets the controller of the last connection and the one of a running connect. */
    fun clearConnection() {
        mediaController = null
        connectJob = null
    }

    // ==================== 元数据缓存 ====================
    var needsMetadata: Boolean = true
    /**
     * Created by getCastHelper. stopPlayback reads the field directly, so if it was never created
     * no disconnect call is made there.
     */
    private var castHelper: DlnaDeviceManager? = null

    /**
     * 释放控制连接，并清理所有监听器和定时任务
     */
    fun disconnect(background: Boolean = false) {
        val dev = currentDevice
        // Google Cast sessions are stopped and disconnected through the cast handler and their
        // state is reset. Other devices go through stopPlayback, which also disconnects through
        // castHelper.
        if (dev != null && dev.protocol == CastDeviceType.GOOGLE_CAST) {
            mediaController?.stop(null)
            getCastManager().disconnect(dev)
            resetState()
        } else if (mediaController != null || dev != null) {
            stopPlayback()
        }

        // A background disconnect keeps settings.uri and settings.title; both branches reset the
        // snapshot to all false.
        if (background) {
            settings.snapshot = CastSessionSettings.PlaybackSnapshot(false, false, false)
        } else {
            settings.uri = null
            settings.title = null
            settings.snapshot = CastSessionSettings.PlaybackSnapshot(false, false, false)
        }
        // Unbinding uses appContext before it is cleared on the next line.
        appContext?.let { unbindContext(it) }
        appContext = null

        // This runs last because the stop calls above still need the controller and device that it
        // drops.
        resetSession()
    }

    private fun resetState() {
        seekDone = false
        current = CastState.STOPPED
        currentUrl = null
        subtitleUrl = null
        positionInfo = null
        cancelPollTask()
        resetRetry()
    }

    private fun cancelPollTask() {
        // cancel(true) interrupts a poll that is currently running.
        pollFuture?.let {
            if (!it.isCancelled) it.cancel(true)
        }
        pollFuture = null
    }

    fun addListener(listener: PlaybackListener) {
        // A listener that is already registered is not added a second time.
        if (!playbackListeners.contains(listener)) {
            playbackListeners.add(listener)
        }
    }

    fun getProtocol(): CastDeviceType? {
        return currentDevice?.protocol
    }

    fun isGoogleCast(): Boolean {
        // Requires a live controller as well as a Google Cast device, so a device without a
        // controller counts as not Google Cast.
        return isConnected() && currentDevice?.protocol == CastDeviceType.GOOGLE_CAST
    }

    fun isDlna(): Boolean {
        return isConnected() && currentDevice?.protocol == CastDeviceType.DLNA
    }

    fun isRemoteConnected(): Boolean {
        return isConnected() && CloudStorageUtil.isSyncDevice(currentDevice)
    }

    fun getCastManager(): CastSessionHandler {
        return trimGoogleCastManager
    }

    fun isConnected(): Boolean {
        // Both a controller and a device must be set; resetSession and clearConnection make this
        // false.
        return mediaController != null && currentDevice != null
    }

    fun getPositionSec(): Int {
        // A missing relTime or any parse error gives 0, not an exception.
        return positionInfo?.relTime?.let {
            runCatching { TimeParser.parseSeconds(it).toInt() }.getOrDefault(0)
        } ?: 0
    }

    fun getPositionMs(): Long {
        val info = positionInfo ?: return 0L
        val relTime = info.relTime ?: return 0L
        // The parsed whole seconds are scaled, for example 75 seconds becomes 75000, so the result
        // is always a multiple of 1000.
        return runCatching { TimeParser.parseSeconds(relTime) * 1000 }.getOrDefault(0L)
    }

    fun setPlayUrl(pos: Long, url: String, title: String, subtitleUrl: String? = null) {
        var actualUrl = url
        val t = System.currentTimeMillis()
        val cur = currentDevice
        // Tokens are added only for devices that are neither Google Cast nor sync devices, and
        // only for original-quality, non-IPTV playback.
        if (cur != null && cur.protocol != CastDeviceType.GOOGLE_CAST && !CloudStorageUtil.isSyncDevice(cur)) {
            if (VideoDataController.getInstance().isOriginal && !PlaybackState2.isIptv()) {
                var hasToken = false
                try {
                    val uri = Uri.parse(actualUrl)
                    val queryParameterNames: Set<String> = uri.queryParameterNames
                    // Any query name containing "_token" counts as a token, for example
                    // "play_token" or "user_token".
                    for (name in queryParameterNames) {
                        if ((name == "play_token" || name.contains("_token"))) {
                            hasToken = true
                            break
                        }
                    }
                } catch (_: Throwable) {
                }
                if (!hasToken) {
                    // A new UUID is drawn on every call, so two calls with the same link give
                    // different actualUrl values here, and the repeat check below does not match
                    // them.
                    val uriBuilder = Uri.parse(actualUrl).buildUpon()
                    uriBuilder.appendQueryParameter("authorization", NetworkConfig.extraTag)
                    uriBuilder.appendQueryParameter("accessToken", NetworkConfig.extraTag)
                    uriBuilder.appendQueryParameter("Play-Link", UUID.randomUUID().toString())
                    actualUrl = uriBuilder.build().toString()
                }
            }
        }
        // The same final link within 2000 ms is skipped unless forceReload is set. For example, a
        // second call after 1500 ms returns here, while one after 2500 ms goes on.
        if (!forceReload && t - lastPlayUrlTime < 2000L && currentUrl == actualUrl) {
            return
        }
        // forceReload applies to one accepted call only.
        forceReload = false
        lastPlayUrlTime = t
        // Login info is read again on each accepted call; a missing or empty preference leaves it
        // null.
        dlnaXmlParser.loginInfo =
            AlbumPrefsHolder.getInstance().getString("login_info", "")
                ?.takeIf { it.isNotEmpty() }
                ?.let { JsonParser.fromJson(NasLoginInfo::class.java, it) }
        pendingSeekSec = if (PlaybackState2.isIptv()) 0L else pos
        // A new link on Google Cast drops the old position, so the track duration below is 0
        // rather than that of the previous item. A replay of the same link keeps it.
        if (cur?.protocol == CastDeviceType.GOOGLE_CAST && currentUrl != actualUrl) positionInfo = null
        currentUrl = actualUrl
        currentTitle = title
        seekDone = false
        val finalUrl = actualUrl
        val device = currentDevice

        if (device != null && device.protocol == CastDeviceType.GOOGLE_CAST) {
            this.subtitleUrl = subtitleUrl
            // Both values are sent in milliseconds, for example pendingSeekSec 90 gives seekMs
            // 90000.
            val trackDurationMs = positionInfo?.trackDuration?.let {
                runCatching { TimeParser.parseSeconds(it) * 1000 }.getOrNull()
            } ?: 0L
            val seekMs = pendingSeekSec * 1000
            val source = CastSource(
                finalUrl,
                title,
                "",
                "",
                "",
                subtitleUrl ?: "",
                trackDurationMs,
                seekMs,
                true
            )
            // The Google Cast path returns without going through metadataCallback, so it starts no
            // poll here and skips the final log.
            getCastManager().bind(source, object : CastErrorCallback {
                override fun onSuccess(result: Any?) {
                    TrimLogger.getInstance().verbose("MiraCastManager","Google Cast media loaded: mime=${source.mimeType}")
                }

                override fun onFailure(msg: String) {
                    TrimLogger.getInstance().error("MiraCastManager","Google Cast media load failed: $msg")
                }
            })
            return
        }

        if (CloudStorageUtil.isSyncDevice(device)) {
            // Metadata is sent only while needsMetadata is true and the flag is then cleared, so
            // later calls for a sync device send nothing through the controller.
            if (needsMetadata) {
                val msg = dlnaXmlParser.buildXml()
                mediaController?.setPlayMetadataUrl(
                    NetworkConfig.baseUrl,
                    msg,
                    metadataCallback
                )
                needsMetadata = false
            }
        } else {
            // 本地投屏：用 stop 回调驱动切换，确保新 URL 在旧播放状态清零后才送发
            cancelPollTask()
            // The old item is stopped first and the new URL is sent 300 ms later on the main
            // thread. If stop fails, the new URL is sent at once.
            mediaController?.stop(object : CastCommandCallback {
                override fun onSuccess(result: Any?) {
                    mainHandler.postDelayed(
                        {
                            // Position 0 is sent here; the start position is applied later by the
                            // pre-seek in positionCallback.
                            mediaController?.setPlayUrl(finalUrl, title, null, 0, metadataCallback)
                        }, 300
                    )
                }

                override fun onFailure(msg: String) {
                    TrimLogger.getInstance().verbose("MiraCastManager","setPlayUrl: stop fail $msg")
                    mainHandler.post { mediaController?.setPlayUrl(finalUrl, title, null, 0, metadataCallback) }
                }
            })
        }
        // 只记录不带查询参数的地址，避免令牌进入日志
        TrimLogger.getInstance().verbose("MiraCastManager","setPlayUrl: url=${actualUrl.substringBefore('?')} title=$title seekTo$pendingSeekSec")
    }

    fun reloadAt(positionSec: Long) {
        currentUrl?.let {
            // Uses the larger of the reported position and the argument. For example, a device at
            // 120 s and an argument of 100 give 120. Nothing happens without a currentUrl, and the
            // call is subject to the 2-second repeat check.
            val pos = if (PlaybackState2.isIptv()) 0L else maxOf(getPositionSec().toLong(), positionSec)
            setPlayUrl(pos, it, currentTitle)
        }
    }

    fun seekTo(posMs: Long, callback: (Boolean) -> Unit) {
        // Negative positions are clamped to 0. With no controller, the callback gets false at
        // once.
        val actualPosMs = if (posMs < 0) 0L else posMs
        mediaController?.seekTo(actualPosMs, SeekCallback(callback, this, actualPosMs)) ?: callback(false)
    }

    fun stopPlayback() {
        // Both branches stop and reset seek, poll and retry. Only the non-Google Cast branch also
        // disconnects through castHelper. current and currentUrl are kept.
        if (isGoogleCast()) {
            mediaController?.stop(null)
            seekDone = false
            cancelPollTask()
            resetRetry()
        } else {
            mediaController?.stop(null)
            currentDevice?.let { castHelper?.disconnect(it) }
            seekDone = false
            cancelPollTask()
            resetRetry()
        }
    }

    /**
     * 结束当前会话：会话标识自增使在途回调失效，并清理控制器、设备和监听器
     */
    fun resetSession() {
        // Listeners are dropped too, so they must be added again for a new session.
        sessionId++
        mediaController = null
        currentDevice = null
        playbackListeners.clear()
    }

    // 回调所属会话仍为当前会话且设备为 Google Cast 时返回 true
    fun isCurrentGoogleCastSession(session: Long, device: TrimDevice): Boolean {
        return session == sessionId && device.protocol == CastDeviceType.GOOGLE_CAST
    }

    /**
     * Adapts a Boolean lambda to the controller callback. The failure log reads the protocol at
     * failure time, not at seek time.
     */
    class SeekCallback(
        private val onComplete: (Boolean) -> Unit,
        private val owner: MiraCastManager,
        private val positionMs: Long
    ) : CastCommandCallback {
        override fun onSuccess(result: Any?) {
            onComplete(true)
        }

        override fun onFailure(msg: String) {
            TrimLogger.getInstance().error(
                "MiraCastManager",
                "seek failed: protocol=${owner.getProtocol()}, positionMs=$positionMs, msg=$msg"
            )
            onComplete(false)
        }
    }

    // GetTransportInfo
    val transportInfoCallback = object : CastCommandCallback {
        override fun onSuccess(result: Any?) {
            // If the result is not a TrimTransportInfo, the cast throws. Every answer notifies
            // listeners, even when the state is unchanged.
            result as TrimTransportInfo
            TrimLogger.getInstance().verbose("MiraCastManager","getTransportInfo: ${result.state}")
            current = result.state
            playbackListeners.forEach { it.onTransportStateChanged(current) }
        }

        override fun onFailure(msg: String) {
            TrimLogger.getInstance().verbose("MiraCastManager","getTransportInfo onFailure: $msg")
        }
    }

    val positionCallback = object : CastCommandCallback {
        override fun onSuccess(result: Any?) {
            result as TrimPositionInfo

            val playCurrentDuration = runCatching { TimeParser.parseSeconds(result.relTime) }.getOrDefault(0L)
            val totalDuration = runCatching { TimeParser.parseSeconds(result.trackDuration) }.getOrDefault(0L)

            // For IPTV, the first answer only marks seekDone and no seek is sent.
            if (PlaybackState2.isIptv() && !seekDone) {
                seekDone = true
            } else {
                // The code waits until the position is past 1 s. For example, with pendingSeekSec
                // 300, an answer at 0 s does nothing and an answer at 2 s sends seekTo(300000).
                // Sync devices get seekDone without a seek.
                if (!seekDone && playCurrentDuration > 1) {
                    if (!PlaybackState2.isIptv()
                        && !CloudStorageUtil.isSyncDevice(currentDevice) && !seekDone
                    ) {
                        TrimLogger.getInstance().verbose("MiraCastManager","preSeekTo: $pendingSeekSec")
                        mediaController?.seekTo(pendingSeekSec * 1000, PreSeekCallback(this@MiraCastManager))
                    }
                    seekDone = true
                }
            }
            // The answer that triggered the pre-seek is also stored here, because seekDone has
            // just become true.
            if (seekDone) {
                positionInfo = result

                playbackListeners.forEach { it.onPositionUpdate(result) }
                TrimLogger.getInstance().error(
                    "MiraCastManager",
                    "notifySchedule: totalDuration=$totalDuration  currentDuration=$playCurrentDuration"
                )
                // Playback counts as finished when both values are 0, or when both are non-zero
                // and current has reached total. For example, 3600/3600 counts as finished, but
                // 3599 of 3600 does not.
                val scheduleFinished = (
                        (totalDuration == 0L && playCurrentDuration == 0L)
                                || (totalDuration != 0L && playCurrentDuration != 0L && totalDuration - playCurrentDuration <= 0)
                        )
                val playFinished = scheduleFinished
                // Besides notifying listeners, this stops polling and clears seekDone, so any
                // later answers are ignored until a new link starts a new poll.
                if (!PlaybackState2.isIptv() && playFinished && seekDone && !CloudStorageUtil.isSyncDevice(currentDevice)) {
                    TrimLogger.getInstance().error("MiraCastManager", "onPlayFinishSoon")
                    playbackListeners.forEach { it.onPlayFinishing() }
                    seekDone = false
                    cancelPollTask()
                    positionInfo = null

                    VideoDataController.getInstance().setStartTimestamp(0)
                    VideoServiceManager.forwardToService()
                }
            }
        }

        override fun onFailure(msg: String) {
            TrimLogger.getInstance().verbose("MiraCastManager","getPositionInfo onFailure: $msg")
        }
    }

    val dlnaEventCallback = object : CastCommandCallback {
        override fun onSuccess(result: Any?) {
            result as DlnaMediaInfo

            // Events are parsed only for sync devices and only 1500 ms after the last accepted
            // setPlayUrl. For example, an event after 1000 ms is dropped.
            val canSync = System.currentTimeMillis() - lastPlayUrlTime > 1500 &&
                currentDevice?.let { CloudStorageUtil.isSyncDevice(it) } == true
            if (!canSync) return

            try {
                // Parse errors are logged and not rethrown.
                dlnaXmlParser.parseResponse(result)
            } catch (e: Exception) {
                TrimLogger.getInstance().verbose("MiraCastManager","dlna parseXml parse ${e.message}")
            }
        }

        override fun onFailure(msg: String) {
            // DLNA event parsing is best-effort; failures don't trigger state changes
        }
    }

    // 投屏地址下发结果回调
    private val metadataCallback = object : CastCommandCallback {
        override fun onSuccess(result: Any?) {
            // start periodic polling
            if (pollFuture == null) {
                pollFuture = scheduler.scheduleWithFixedDelay(
                    PollTask(this@MiraCastManager), 0, 1, TimeUnit.SECONDS
                )
            }
        }

        override fun onFailure(msg: String) {
            TrimLogger.getInstance().verbose("MiraCastManager","onFailure: $msg")
        }
    }

    // 重置重试状态
    @Synchronized
    fun resetRetry() {
        // @Synchronized locks this manager, so a reset cannot interleave with another synchronized
        // call on it.
        retryCount = 0
        pendingUrl = null
        retryFuture?.let {
            if (!it.isCancelled) it.cancel(true)
        }
        retryFuture = null
    }

    fun unbindContext(context: Context) {
        // This call forces the lazy cast handler to be created. When called from disconnect,
        // context is appContext, so unbindCastService runs twice with the same context.
        getCastManager()
        appContext?.let { getCastHelper()?.unbindCastService(it) }
        getCastHelper()?.unbindCastService(context)

    }

    /**
     * 获得本地设备管理工具
     */
    fun getCastHelper(): DlnaDeviceManager? {
        // Creates the manager on the first call and returns the same one afterwards.
        if (castHelper == null) {
            castHelper = DlnaDeviceManager()
        }
        return castHelper
    }

    // ==================== Listener Interfaces ====================

    interface PlaybackListener {
        fun onTransportStateChanged(state: CastState)
        fun onPositionUpdate(info: TrimPositionInfo)
        fun onPlayFinishing()
    }


    // ===== The names the player gives the cast state =====

    val isConnected: Boolean @JvmName("isConnectedValue") get() = isConnected()
    /**
     * JvmName gives these getters distinct JVM names, so they do not clash with the isConnected,
     * isGoogleCast, getPositionSec and getProtocol functions.
     */
    val isGoogleCast: Boolean @JvmName("isGoogleCastValue") get() = isGoogleCast()
    val positionSec: Int @JvmName("positionSecValue") get() = getPositionSec()
    val protocol: CastDeviceType? @JvmName("protocolValue") get() = getProtocol()
    val deviceType: CastDeviceType? get() = getProtocol()

    /** A device is connected and plays the video. */
    fun isCasting(): Boolean = isConnected()

    /** A cast link the player is waiting for, and the player's URI when the cast took over (read under its lock). */
    class PendingState {
        var mediaLink: String? = null
        var playUri: String? = null
    }

    val pendingState = PendingState()

    /** A cast link waits for the device to connect. */
    val isPendingConnect: Boolean get() = !pendingState.mediaLink.isNullOrBlank()

    /** A quality switch of the cast session that has not reached the device yet. */
    class SwitchState {
        var isPending: Boolean = false
    }

    val switchState = SwitchState()

    fun isSwitchPending(): Boolean = switchState.isPending

    /** Plays [link] on the connected device from [startPosition] seconds. */
    fun play(link: String, startPosition: Long = 0L, title: String = currentTitleOrEmpty()) {
        // No subtitle is passed, so on Google Cast this call sets subtitleUrl to null.
        setPlayUrl(startPosition, link, title)
    }

    /**
     * Returns an empty title when there is no play info or item.
     */
    private fun currentTitleOrEmpty(): String = PlaybackHelper.playInfo?.item?.title.orEmpty()

    /** The DLNA session values (user, media with its speed) sent to the device. */
    val dlnaSync: DlnaCastSync get() = dlnaXmlParser

    fun isPlaying(): Boolean = transportState == CastState.PLAYING

    /** What plays on the device now: its link, position and title, to play it again after a setting changes. */
    class CastMedia(val link: String, val positionSec: Long, val title: String)

    /**
     * Returns an empty link when no link is set; the position comes from getPositionSec.
     */
    fun currentMedia(): CastMedia = CastMedia(currentUrl.orEmpty(), getPositionSec().toLong(), currentTitle)

    /**
     * Replaying within 2 s with an unchanged final link is skipped unless forceReload is set
     * first.
     */
    fun play(media: CastMedia) = play(media.link, media.positionSec, media.title)
}
