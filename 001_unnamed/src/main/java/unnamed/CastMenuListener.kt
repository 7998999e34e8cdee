/*
 * Connects the video screen to the shared cast manager. It shows the control dialog, turns the
 * dialog's button and seek-bar actions into calls on the manager's media controller, and turns
 * manager events (connect, position, transport state, end of playback) into updates to `model` and
 * the dialog. `show2` must run before any events arrive, because it registers this object with the
 * manager and with the dialog's lifecycle; `resetCastState` removes this object from the manager's
 * cast listeners and the dialog's lifecycle observers. Each play request takes a new `requestId`
 * as its token, and `isSameSession` matches a token and protocol against the current values.
 * Playback flags live in the manager's settings snapshot and are replaced as whole copies.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.MiraCastModel
import com.lorviro.nativevideo.modules.media.video.RestoreLocalPlaybackCoroutine
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.launch

/**
 * 放映控制
 */
class CastMenuListener(
    val mContext: VideoActivity,
    val trimVideo: TrimVideo,
    val searchController: CastMenu
) : ClickActionCallback, MiracastEventCallback, DlnaListener, MiraCastManager.PlaybackListener, LifecycleEventObserver, CastListener {

    /** Ignores position updates while the user is seeking. */
    var ignoreProgress: Boolean = false

    /**
     * Bumped by `requestPlay`, `playCast`, the DLNA link request in `onDeviceConnected`, and
     * `resetCastState`; the new value is handed to that request's callbacks as its token.
     */
    var requestId = 0L
    /**
     * Holds the last non-null `preUrl` passed to `playCast`; it is read and written under this
     * object's monitor, so a repeat of the same link is dropped.
     */
    var lastGoogleCastLink: String? = null
    /**
     * Set by `prepareForConnect`. `onConnectFailed` clears it, and so does `onDeviceConnected`
     * when it takes it on a non-Google-Cast device.
     */
    var pendingConnect = false

    /** The device being connected is a DLNA renderer other than the app's own receiver. */
    var isUnofficialDevice = false

    /** A connect from the search dialog: once the device answers, the DLNA play link is requested for it. */
    fun prepareForConnect() {
        pendingConnect = true
    }

    /**
     * Created once with the activity; `show2` binds, shows and wires it again on each call.
     */
    val dialog = MiracastControlDialog(mContext)

    /**
     * Refers to the process-wide manager instance; the class lock keeps two threads from each
     * creating one on first use.
     */
    val castManager: MiraCastManager?

    init {
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        castManager = MiraCastManager.instance
    }

    /**
     * Replaced as a whole by `updateModelState`, so a reference taken earlier does not see later
     * changes.
     */
    var model = MiraCastModel()
    /**
     * Its generation is bumped and its token cleared whenever a session starts in `show2` or ends
     * in `resetCastState`.
     */
    val sessionState = CastSessionState()

    /**
     * Keeps only the state and the position; the device and position info are dropped. The
     * position prefers the last remote value and falls back to the local player, e.g. a null
     * remote value with the player at 42000 gives 42000.
     */
    fun updateModelState() {
        val currentState = castManager?.transportState ?: CastState.STOPPED
        val currentPosition = model.currentPositionSecond ?: trimVideo.seekController.currentPosition.toLong()

        model = MiraCastModel(
            state = currentState,
            currentPositionSecond = currentPosition
        )
    }

    /**
     * When no session is busy and the manager reports a connected device, this starts a new
     * session generation for that device. It then refreshes the model's device and state, keeping
     * the old values where the manager has none, and then shows and wires the dialog.
     */
    fun show2() {
        val manager = castManager
        if (!sessionState.isBusy()) {
            val activeDevice = manager?.currentDevice
            if (manager != null && manager.isConnected && activeDevice != null) {
                sessionState.generation++
                sessionState.token = null
                sessionState.device = activeDevice
            }
            model.device = activeDevice ?: model.device
            model.state = manager?.transportState ?: model.state
        }
        dialog.apply {
            bindActivity(mContext)
            show()
            bindActivity = this@CastMenuListener
            mBinding.miracastTopView.setClickActionCallBack(this@CastMenuListener)
            mBinding.miracastBottomView.setClickActionCallBack(this@CastMenuListener)
            connectCallback = MiracastDialogCallback(this@CastMenuListener, this@apply)
            // Draws the current model with `false` for the user-drag flag, as the other non-seek
            // updates do.
            updateMiraInfo(this@CastMenuListener.model, false)
        }
        // Once this observer is added, the dialog's ON_STOP reaches `onStateChanged`, which may
        // disconnect.
        dialog.lifecycle.addObserver(this)
        manager?.addListener(this)
    }

    /**
     * While a session is busy this acts as `disconnect` and leaves the activity open. Otherwise it
     * closes the dialog and finishes the activity, and disconnects in the foreground only when the
     * manager reports no pending connect; a null manager skips the disconnect.
     */
    override fun onClose() {
        if (sessionState.isBusy()) {
            disconnect()
            return
        }
        dialog.dismiss()
        dialog.bindActivity = null
        if (castManager?.isPendingConnect == false) {
            castManager.disconnect(false)
        }

        mContext.finish()
    }

    override fun onGoogleCastUnavailable() {
        TrimLogger.instance.i(
            "MiraCastControlController",
            "Google Cast googleCastUnavailable failed: Google Cast is unavailable in this build."
        )
    }

    /**
     * The outcome is chosen by protocol. With Google Cast, a recorded session device and local
     * play allowed, `resumeLocal` is true: the local URL is stored, the disconnect runs in the
     * background and local playback is checked again. With Google Cast and no session device,
     * `restore` runs with `relyOnEvents` false. For other protocols only the reset and a
     * foreground disconnect run.
     */
    override fun disconnect() {
        val manager = castManager
        val protocol = manager?.protocol ?: model.device?.protocol
        val hadPendingDevice = sessionState.device != null
        val remoteOnly = PlaybackState2.isRemoteOnly()
        val resumeLocal = protocol == CastDeviceType.GOOGLE_CAST && !remoteOnly && hadPendingDevice
        val restore = protocol == CastDeviceType.GOOGLE_CAST && !resumeLocal
        val relyOnEvents = protocol == CastDeviceType.GOOGLE_CAST && !resumeLocal && hadPendingDevice

        // Runs before the manager disconnects, so `requestId` has already moved and any callback
        // still pending holds an old token.
        resetCastState()
        dialog.dismiss()
        dialog.bindActivity = null

        if (resumeLocal) {
            if (MiraCastManager.instance == null) {
                synchronized(MiraCastManager::class.java) {
                    if (MiraCastManager.instance == null) {
                        MiraCastManager.instance = MiraCastManager()
                    }
                }
            }
            // Stores the local play URL under the settings lock before the background disconnect;
            // a missing or blank URL is stored as null.
            MiraCastManager.instance?.let { cast ->
                val settings = cast.settings
                val url = if (!PlaybackState2.hasUrls()) {
                    null
                } else {
                    PlaybackState2.pickPlayUrl(VideoDataController.instance.playLink, true)
                }
                synchronized(settings) {
                    settings.uri = if (url == null || url.isBlank()) null else url
                }
            }
        }

        if (resumeLocal) {
            castManager?.disconnect(background = true)
        } else {
            castManager?.disconnect(background = false)
        }

        // Cleared so that a later `onDeviceConnected` does not start from a stale remote position.
        model.currentPositionSecond = null
        if (resumeLocal) {
            mContext.viewModel.dispatchIntent(VideoEvent.CheckAndReplay)
            return
        }
        if (restore) {
            val viewModel = mContext.viewModel
            viewModel.viewModelScope.launch {
                RestoreLocalPlaybackCoroutine(viewModel, relyOnEvents)()
            }
        }
    }

    /**
     * Reads the position first and lets `SeekByCallback` apply the offset of 10 to it;
     * `onBackward10` passes -10.
     */
    override fun onForward10() {
        if (sessionState.isBusy()) return
        val manager = castManager ?: return
        manager.mediaController?.getPositionInfo(SeekByCallback(manager, 10))
    }

    override fun onBackward10() {
        if (sessionState.isBusy()) return
        val manager = castManager ?: return
        manager.mediaController?.getPositionInfo(SeekByCallback(manager, -10))
    }

    /**
     * When playback has finished, `endSession(true)` requests a replay and the click ends there.
     * Otherwise any state other than PLAYING, including a missing manager, sends play.
     */
    override fun onPlayPause() {
        if (sessionState.isBusy()) return
        if (endSession(true)) return
        val manager = castManager
        if (manager?.transportState != CastState.PLAYING) {
            manager?.mediaController?.play(null)
        } else {
            manager.mediaController?.pause(null)
        }
    }

    /**
     * DLNA reads the position through `ProgressListener`. Other protocols seek 10000 ms ahead, but
     * only before the end: with a total of "00:01:30" (90000 ms) and a current position of 85000,
     * the target of 95000 is not below the total, so no seek is sent. A missing or unreadable
     * duration gives a total of 0, so nothing happens.
     */
    override fun onFastForward() {
        if (sessionState.isBusy() || endSession(false)) return
        val manager = castManager
        if (manager != null && manager.isDlna()) {
            manager.mediaController?.getPositionInfo(ProgressListener(manager))
        } else {
            val current = manager?.getPositionMs() ?: 0L
            val total = model.trimPositionInfo?.trackDuration
                ?.let { runCatching { TimeParser.parseSeconds(it) * 1000L }.getOrDefault(0L) } ?: 0L
            if (total > 0) {
                val target = current + 10_000
                if (target < total) manager?.seekTo(target) {}
            }
        }
    }

    /**
     * For protocols other than DLNA the target is clamped at 0, e.g. 4000 ms seeks to 0, and a
     * position of 0 sends no seek.
     */
    override fun onRewind() {
        if (sessionState.isBusy() || endSession(false)) return
        val manager = castManager
        if (manager != null && manager.isDlna()) {
            manager.mediaController?.getPositionInfo(DelayedCallback(this))
        } else {
            val current = manager?.getPositionMs() ?: 0L
            if (current > 0) manager?.seekTo(maxOf(0L, current - 10_000)) {}
        }
    }

    /**
     * 播放结束：重播 或 下一集
     */
    override fun onPlayFinishing() {
        // Does nothing while a Google Cast next-episode transition is running. With no next
        // episode, or a next episode equal to the current one, the video is marked complete and
        // the dialog shows it at its end. Otherwise the remote player is paused, and the code
        // either disconnects or loads the next episode.
        val manager = castManager
        val protocol = manager?.protocol

        if (isGoogleCast) return
        val autoPlayNext = PlaySettings.instance.autoPlayNext
        val hasEpisodes = PlaybackState2.hasEpisodes()
        val currentGuid = VideoDataController.instance.guid
        val nextEpisode = PlaybackState2.getNextEpisode()
        val nextGuid = nextEpisode?.guid

        // 检查是否需要重播
        if (nextGuid.isNullOrEmpty() || nextGuid == currentGuid) {
            // 重播：标记播放已完成
            manager?.settings?.let { settings ->
                synchronized(settings) {
                    settings.snapshot = settings.snapshot.copy(isPlaybackCompleted = true)
                }
            }
            dialog.hideControls()

            // Shows the full duration as both the total and the elapsed time. For example, a blank
            // local duration and a Google Cast duration of "00:45:00" give
            // TrimPositionInfo("00:45:00", "00:45:00").
            var trimPositionInfo = model.trimPositionInfo
            val fallbackDuration = if (protocol == CastDeviceType.GOOGLE_CAST) {
                castManager?.positionInfo?.trackDuration
            } else {
                null
            }
            val trackDuration = trimPositionInfo?.trackDuration?.takeUnless { it.isBlank() }
            val resultDuration = trackDuration
                ?: fallbackDuration.takeIf { !it.isNullOrBlank() }

            if (!resultDuration.isNullOrBlank()) {
                trimPositionInfo = trimPositionInfo?.copy(
                    trackDuration = resultDuration,
                    relTime = resultDuration
                ) ?: TrimPositionInfo(resultDuration, resultDuration)
            }
            model.trimPositionInfo = trimPositionInfo
            model.state = CastState.STOPPED
            dialog.updateMiraInfo(model, false)
            return
        } else {
            manager?.mediaController?.pause(null)
            dialog.hideControls()
            model.state = CastState.STOPPED
            dialog.updateMiraInfo(model, false)
            // Without auto-play or an episode list, the cast session ends instead of moving on.
            if (!autoPlayNext || !hasEpisodes || nextGuid == currentGuid || nextGuid.isEmpty()) {
                disconnect()
                return
            }
            // This flag makes `onPlayFinishing` and the dialog's ON_STOP ignore events while the
            // next episode loads; the next PLAYING state clears it.
            if (protocol == CastDeviceType.GOOGLE_CAST) {
                castManager?.settings?.let { settings ->
                    synchronized(settings) {
                        settings.snapshot = settings.snapshot.copy(isAutoPlayTransitioning = true)
                    }
                }
            }
            val playInfo = VideoEvent.PlayInfo(
                nextGuid,
                "", "", "", ""
            )
            dialog.showControls()
            dialog.playerState?.dispatch(playInfo)
        }
    }

    override fun onConnecting() {
        val msg = ResourceHelper.getString(R.string.miracast_connecting)
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The start position is 0 for IPTV; otherwise it is the largest of the player, the saved
     * record and the model, e.g. 30000, 45000 and null give 45000. Google Cast goes through
     * `playCast`. A connect from the search dialog requests a DLNA link with a new token. Any
     * other connect pushes the controller's full link, or does nothing when there is no link.
     */
    override fun onDeviceConnected(device: TrimDevice) {
        model.device = device
        dialog.setConnecting(false)
        val successMsg = ResourceHelper.getString(R.string.miracast_connected)
        Toast.makeText(mContext, successMsg, Toast.LENGTH_SHORT).show()

        val videoTitle = PlaybackState2.playInfo?.item?.title ?: ""
        val lastPosition = if (PlaybackState2.isIptv()) 0L else {
            val fromPlayer = PlaybackState2.getCurrentPositionOrStart(trimVideo)
            val fromRecord = PlaybackState2.getSavedPosition(false)
            val fromModel = model.currentPositionSecond ?: 0L
            maxOf(maxOf(fromPlayer.toLong(), fromRecord), fromModel)
        }

        if (device.protocol == CastDeviceType.GOOGLE_CAST) {
            playCast(lastPosition, videoTitle, null)
            return
        }
        if (pendingConnect) {
            pendingConnect = false
            val token = ++requestId
            val protocol = castManager?.protocol
            val viewModel = mContext.viewModel
            val showProgressCallback = PlayUrlErrorCallback(this, token, protocol)
            val hideProgressCallback = DlnaPlayUrlCallback(this, token, protocol, videoTitle, lastPosition)
            viewModel.viewModelScope.launch {
                RequestDlnaPlayLinkContinuation(viewModel, showProgressCallback, hideProgressCallback).run()
            }
            return
        }
        val playLink = trimVideo.videoDataController.fullPlayLink ?: return
        requestPlay(playLink, videoTitle, lastPosition)
    }

    /**
     * Updates are ignored while seeking, while the dialog is hidden, and on Google Cast after
     * completion, so the end-of-video display stays in place.
     */
    override fun onPositionUpdate(result: TrimPositionInfo) {
        if (ignoreProgress || !dialog.isShowing) return
        val manager = castManager
        val protocol = manager?.protocol
        val hasPlayback = manager?.settings?.snapshot?.isPlaybackCompleted == true
        if (protocol == CastDeviceType.GOOGLE_CAST && hasPlayback) {
            return
        }
        TrimLogger.instance.d("onProgressChange: ")
        model.device = castManager?.currentDevice
        model.trimPositionInfo = result
        // An unreadable `relTime` becomes 0. Values of 0 or 1 leave the stored position, the start
        // timestamp and the controls unchanged.
        val currentPosition = runCatching { TimeParser.parseSeconds(model.trimPositionInfo!!.relTime) }
            .getOrDefault(0L)
        if (currentPosition > 1L) {
            model.currentPositionSecond = currentPosition
            VideoDataController.instance.startTimestamp = currentPosition.toInt()
            val currentProtocol = castManager?.protocol
            val state = castManager?.transportState ?: CastState.STOPPED
            // For Google Cast the controls are hidden only once playback is playing or paused; for
            // other protocols they are hidden as soon as a position arrives.
            if (currentProtocol != CastDeviceType.GOOGLE_CAST || state == CastState.PLAYING || state == CastState.PAUSED) {
                dialog.hideControls()
            }
        }
        dialog.updateMiraInfo(model, false)
    }

    /**
     * On Google Cast, a PLAYING report after completion is ignored. Any other PLAYING report
     * clears all three snapshot flags, and this happens before the check on whether the dialog is
     * showing.
     */
    override fun onTransportStateChanged(state: CastState) {
        val manager = castManager
        val protocol = manager?.protocol
        val hasPlayback = manager?.settings?.snapshot?.isPlaybackCompleted == true
        if (protocol == CastDeviceType.GOOGLE_CAST && hasPlayback && state == CastState.PLAYING) {
            return
        }

        if (state == CastState.PLAYING) {
            manager?.settings?.let { settings ->
                synchronized(settings) {
                    settings.snapshot = settings.snapshot.copy(
                        isAutoPlayTransitioning = false,
                        isReplayRequested = false,
                        isPlaybackCompleted = false
                    )
                }
            }
        }
        if (!dialog.isShowing) return
        TrimLogger.instance.i("MiraCastControlController", "onPlayerStateChange: state = ${state.name}")
        model.state = state
        dialog.updateMiraInfo(model, false)
        if (PlaybackState2.isIptv() && state == CastState.PLAYING) {
            dialog.hideControls()
        } else {
            if (manager != null && manager.isDlna() && (state == CastState.PLAYING || state == CastState.PAUSED)) {
                dialog.hideControls()
            }
        }

        // handle push failure status
        if (!PlaybackState2.isIptv() && manager?.isPendingConnect == true && state == CastState.STOPPED && !model.isFinish()) {
            disconnect()
        }
    }

    /**
     * `process` is a percentage of the duration. The listener is removed and `ignoreProgress` is
     * set so that remote position reports do not move the bar during a seek; both are restored in
     * the seek callback.
     */
    override fun onProgressSeek(process: Int, fromUser: Boolean) {
        if (sessionState.isBusy()) {
            return
        }
        if (PlaybackState2.isIptv()) {
            return
        }
        val totalDuration = model.trimPositionInfo?.trackDuration ?: "00:00:00"
        ignoreProgress = true
        val manager = castManager
        manager?.playbackListeners?.let { listeners ->
            if (listeners.contains(this)) {
                listeners.remove(this)
            }
        }
        val total = runCatching { TimeParser.parseSeconds(totalDuration) * 1000 }
            .getOrDefault(0L)
        // For example, 50 of "01:00:00" (3600000 ms) gives 1800000, shown as "00:30:00". A value
        // of 100 hits the total and is pulled back 1000 ms to "00:59:59". A negative value skips
        // the block, so `ignoreProgress` stays set and the listener stays removed.
        var times = (process / 100f * total).toLong()
        if (times >= 0) {
            if (times >= total) {
                times = maxOf(0L, times - 1000)
            }
            val totalSeconds = times / 1000
            val hours = totalSeconds / 3600
            val remainder = totalSeconds % 3600
            val minutes = remainder / 60
            val seconds = remainder % 60
            val relTime = "${if (hours < 10L) "0" else ""}$hours:" +
                    "${if (minutes < 10L) "0" else ""}$minutes:" +
                    "${if (seconds < 10L) "0" else ""}$seconds"
            model.trimPositionInfo = TrimPositionInfo(
                model.trimPositionInfo?.trackDuration ?: "",
                relTime
            )
            dialog.updateMiraInfo(model, fromUser)
            // A drag from the user only moves the display; the seek is sent by a call with
            // `fromUser` false.
            if (!fromUser) {
                dialog.showControls()
                // When the new position counts as finished, no seek is sent. The listener is added
                // back and `endSession(false)` clears the completion flags.
                if (model.isFinish()) {
                    model.currentPositionSecond = times
                    manager?.playbackListeners?.let { if (!it.contains(this)) it.add(this) }
                    endSession(false)
                    return
                }

                // Playback is paused before the seek on every protocol except Google Cast.
                if (manager?.protocol != CastDeviceType.GOOGLE_CAST && manager != null) {
                    manager.mediaController?.pause(null)
                }
                manager?.seekTo(times) {
                    ignoreProgress = false
                    manager?.playbackListeners?.let { if (!it.contains(this@CastMenuListener)) it.add(this@CastMenuListener) }
                }
            }
        }
    }

    override fun onDeviceRetry() {
        if (sessionState.isBusy()) return
        // Passes the last known device, which may be null.
        searchController.retryDevice(model.device)
    }

    /**
     * 处理连接失败
     */
    override fun onConnectFailed() {
        pendingConnect = false
        dialog.setConnecting(false)
        val errorMsg = ResourceHelper.getString(R.string.miracast_connect_failed)
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
        disconnect()
    }

    override fun onDeviceFound(device: TrimDevice) {}

    /**
     * Both values must match, e.g. token 5 after a reset has moved `requestId` to 6 returns false.
     */
    fun isSameSession(token: Long, protocol: CastDeviceType?): Boolean =
        token == requestId && protocol == castManager?.protocol

    /** Returns true when the click was consumed by finished-video replay/reload handling. */
    fun endSession(isPlay: Boolean): Boolean {
        val manager = castManager
        val playbackCompleted = manager?.settings?.snapshot?.isPlaybackCompleted == true
        if (!playbackCompleted && !model.isFinish()) return false
        val guid = VideoDataController.instance.guid
        if (!PlaybackState2.isOnlineMedia() && guid != null && guid.isNotBlank()) {
            manager?.settings?.let { settings ->
                synchronized(settings) {
                    settings.snapshot = if (isPlay) {
                        settings.snapshot.copy(isReplayRequested = true, isPlaybackCompleted = false)
                    } else {
                        settings.snapshot.copy(
                            isAutoPlayTransitioning = false,
                            isReplayRequested = false,
                            isPlaybackCompleted = false
                        )
                    }
                }
            }
            VideoDataController.instance.guid = ""
            val playInfo = VideoEvent.PlayInfo(guid, "", "", "", "")
            dialog.showControls()
            dialog.playerState?.dispatch(playInfo)
        } else {
            manager?.settings?.let { settings ->
                synchronized(settings) {
                    settings.snapshot = settings.snapshot.copy(
                        isAutoPlayTransitioning = false,
                        isReplayRequested = false,
                        isPlaybackCompleted = false
                    )
                }
            }
            dialog.showControls()
            // Replay the last pushed url from the beginning
            val lastUrl = manager?.currentUrl
            if (manager != null && lastUrl != null) {
                val device = manager.currentDevice
                // Only DLNA devices get `forceReload`.
                if (device != null && needsReload(device)) {
                    manager.forceReload = true
                }
                manager.setPlayUrl(0L, lastUrl, manager.currentTitle, manager.subtitleUrl)
            }
        }
        return true
    }

    /** A DLNA renderer ignores the link it already plays, so a replay of it must be sent again. */
    private fun needsReload(device: TrimDevice): Boolean = device.protocol == CastDeviceType.DLNA

    /**
     * IPTV calls the success callback with null and skips the token request. Otherwise a play
     * token is fetched with the media guid and link, each sent as an empty string when there is no
     * play model.
     */
    fun requestPlay(link: String, title: String, lastPositionMillisecond: Long) {
        val token = ++requestId
        val protocol = castManager?.protocol
        val showProgressCallback =
            PlayLinkErrorCallback(token, lastPositionMillisecond, this@CastMenuListener, protocol, link, title)
        val hideProgressCallback =
            PlayLinkCallback(token, lastPositionMillisecond, this@CastMenuListener, protocol, link, title)

        if (PlaybackState2.isIptv()) {
            hideProgressCallback(null)
            return
        }

        val params = hashMapOf<String, Any>(
            "media_guid" to PlaybackState2.playModel?.mediaGuid.orEmpty(),
            "play_link" to PlaybackState2.playModel?.playLink.orEmpty()
        )
        ConfigClient.request({ mContext.viewModel.api.getPlayToken(params) }, showProgressCallback, hideProgressCallback)
    }

    /**
     * Clears the session and bumps `requestId`. It also clears the stored URIs and flags, detaches
     * this object from the manager, stops playback, and removes the dialog observer so a later
     * ON_STOP no longer disconnects.
     */
    fun resetCastState() {
        sessionState.generation++
        sessionState.token = null
        sessionState.device = null
        dialog.setConnecting(false)
        requestId++
        castManager?.settings?.let { settings ->
            settings.uri = null
            settings.pendingUri = null
            settings.snapshot = CastSessionSettings.PlaybackSnapshot(false, false, false)
        }
        castManager?.castListeners?.remove(this)
        castManager?.stopPlayback()
        dialog.lifecycle.removeObserver(this)
        dialog.dismiss()
        dialog.bindActivity = null
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // A stop of the dialog disconnects in the foreground unless a connect is pending or a
        // Google Cast transition is running.
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                castManager?.let {
                    if (!it.isPendingConnect && !isGoogleCast) {
                        it.disconnect(false)
                    }
                }
            }
            else -> {
            }
        }
    }

    /** Google Cast is switching to the next episode. */
    val isGoogleCast: Boolean
        get() {
            // True only for Google Cast while the snapshot marks an auto-play transition.
            return (castManager?.protocol == CastDeviceType.GOOGLE_CAST
                    && castManager?.settings?.snapshot?.isAutoPlayTransitioning == true)
        }

    /**
     * A null `preUrl` is never treated as a duplicate and leaves `lastGoogleCastLink` unchanged.
     * Each call that is not a duplicate takes a new token for its two callbacks.
     */
    fun playCast(lastPositionMillisecond: Long, title: String?, preUrl: String?) {
        if (preUrl != null) {
            val isDuplicate = synchronized(this) {
                if (lastGoogleCastLink != preUrl) {
                    lastGoogleCastLink = preUrl
                    false
                } else {
                    true
                }
            }
            if (isDuplicate) {
                TrimLogger.instance.d("Ignore duplicate Google Cast play-link request")
                return
            }
        }
        val token = ++requestId
        val protocol = castManager?.protocol
        val showProgressCallback = CastLoadFailureHandler(preUrl, this, token, protocol)
        val hideProgressCallback = GoogleCastPlayUrlCallback(token, lastPositionMillisecond, this@CastMenuListener, protocol, preUrl, title)
        mContext.viewModel.getPlayUrl(
            lastPositionMillisecond, showProgressCallback, hideProgressCallback
        )
    }
}
