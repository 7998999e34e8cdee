/*
 * Wraps an ExoPlayer from ExoPlayerFactory, forwards its events to optional lambdas and a
 * PlaybackListener, and retries failed playback. load sets the media and the start position, and
 * from then on playerListener drives the rest: ready or buffering starts a main-looper loop that
 * reports progress, ended or idle stops it, and errors climb a retry ladder whose state lives in
 * retryHandler. Retries and the compatibility switch run as delayed runnables, and each new one
 * replaces the one stored in retryHandler.pendingRunnable. release stops the loop, cancels that
 * runnable and drops the player and every callback.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.PlaybackException as PlaybackError
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import java.util.Locale

class RetryingPlayer(
    context: Context,
    playerConfig: ExoPlayerFactory.PlayerConfig,
    val retryEnabled: Boolean,
    retryConfig: RetryController.RetryConfig,
) {
    /**
     * Interface counterpart of the lambdas. Its onPlayingChanged gets true on buffering and false
     * on ready, while the onPlayingChanged lambda follows the player's isPlaying.
     */
    interface PlaybackListener {
        fun onFirstFrame()
        fun onPlayingChanged(isPlaying: Boolean)
        fun onError(error: PlaybackError)
        fun onReady()
        fun onEnded()
    }

    val context = context
    val handler = Handler(Looper.getMainLooper())
    /**
     * Retry state; playerListener and release read and write its fields directly rather than
     * through methods.
     */
    val retryHandler = RetryController(retryConfig)
    val playerConfig = playerConfig

    @JvmField
    var player: androidx.media3.exoplayer.ExoPlayer? = null
    var playerView: PlayerView? = null
    var pollIntervalMs = 1000L
    /**
     * Prevents a second polling loop from being posted and tells progressRunnable whether to
     * repost itself.
     */
    var polling = false
    var url: String? = null
    var lastPosition: Long = 0

    /**
     * Gets position and duration in ms plus the played and buffered fractions; both fractions are
     * 0 while the duration is not positive.
     */
    var onProgress: ((Long, Long, Float, Float) -> Unit)? = null
    var onPlayingChanged: ((Boolean) -> Unit)? = null
    var onEnded: (() -> Unit)? = null
    var onError: ((PlaybackError) -> Unit)? = null
    /**
     * Called with true on buffering and whenever a retry or mode switch is scheduled, and with
     * false on ready.
     */
    var onReadyChanged: ((Boolean) -> Unit)? = null
    var onDuration: ((Long) -> Unit)? = null
    var listener: PlaybackListener? = null

    val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            onPlayingChanged?.invoke(isPlaying)
            if (isPlaying) {
                lastPosition = player?.currentPosition ?: 0L
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // Ready ends a failure streak, but hasTriedCompatibilityMode is not cleared here.
                Player.STATE_READY -> {
                    onReadyChanged?.invoke(false)
                    listener?.onPlayingChanged(false)
                    listener?.onReady()
                    // Playback recovered: reset the retry state and drop any pending retry
                    retryHandler.retryCount = 0
                    retryHandler.currentDelayMs = retryHandler.config.initialDelayMs
                    retryHandler.pendingRunnable?.let { retryHandler.handler.removeCallbacks(it) }
                    retryHandler.pendingRunnable = null
                    player?.let { player ->
                        val duration = player.duration
                        // ExoPlayer reports an unknown duration as a negative value, so only a
                        // positive one is passed on; this can fire on every return to ready.
                        if (duration > 0) {
                            onDuration?.invoke(duration)
                        }
                    }
                    // startPolling ignores the call while a loop already runs, so buffering
                    // followed by ready keeps one loop.
                    startPolling()
                }

                Player.STATE_BUFFERING -> {
                    onReadyChanged?.invoke(true)
                    listener?.onPlayingChanged(true)
                    startPolling()
                }

                Player.STATE_ENDED -> {
                    stopPolling()
                    onEnded?.invoke()
                    listener?.onEnded()
                }

                Player.STATE_IDLE -> {
                    stopPolling()
                }
            }
        }

        override fun onPlayerError(error: PlaybackError) {
            // Stopped first so no progress is reported while the error is handled.
            stopPolling()
            lastPosition = player?.currentPosition ?: 0L

            if (retryEnabled) {
                val config = retryHandler.config
                // A fixed set of error codes counts as a decoder error. Otherwise the message is
                // lowercased with Locale.ROOT and searched for codec keywords, and a null message
                // matches nothing. The result only decides whether the compatibility step is
                // allowed.
                val isDecoderError = when (error.errorCode) {
                    4005, 5001, 5002, 4001, 4002, 4003 -> true
                    else -> {
                        val message = error.message?.lowercase(Locale.ROOT) ?: ""
                        message.contains("decoder") || message.contains("codec") ||
                            message.contains("mediacodec") || message.contains("video renderer")
                    }
                }
                Log.d(
                    "PlaybackRetryHandler",
                    "\u5904\u7406\u64ad\u653e\u9519\u8bef: " +
                        "retryCount=${retryHandler.retryCount}/${config.maxRetries}, " +
                        "isDecoderError=$isDecoderError, " +
                        "hasTriedCompatibilityMode=${retryHandler.hasTriedCompatibilityMode}, " +
                        "errorCode=${error.errorCode}",
                )
                Log.e("PlaybackRetryHandler", "\u64ad\u653e\u9519\u8bef\u8be6\u60c5:", error)
                val cause = error.cause
                if (cause != null) {
                    Log.e("PlaybackRetryHandler", "\u9519\u8bef\u539f\u56e0 (cause):", cause)
                    val rootCause = cause.cause
                    if (rootCause != null) {
                        Log.e("PlaybackRetryHandler", "\u6839\u672c\u539f\u56e0 (root cause):", rootCause)
                    }
                }

                // Three steps in order. Plain retries run until retryCount reaches maxRetries.
                // Then a decoder error gets one compatibility switch, which resets the count and
                // delay for a fresh round. After that the player gives up. Example with maxRetries
                // 3 and decoder errors: errors 1 to 3 retry, error 4 switches, errors 5 to 7
                // retry, and error 8 gives up.
                val retryCount = retryHandler.retryCount
                val retryDecision: RetryController.RetryDecision
                if (retryCount < config.maxRetries) {
                    // Plain retry with a growing delay, capped at the configured maximum
                    retryHandler.retryCount = retryCount + 1
                    val delayMs = retryHandler.currentDelayMs
                    // The current delay is used now and the next one is stored. Starting at 1000
                    // with increment 1000 and max 3000, the waits go 1000, 2000, 3000, 3000.
                    retryHandler.currentDelayMs = minOf(config.delayIncrementMs + delayMs, config.maxDelayMs)
                    val retry = RetryController.RetryDecision.Retry(delayMs)
                    retryDecision = retry
                    Log.d(
                        "PlaybackRetryHandler",
                        "\u6267\u884c\u7b56\u75651: \u7b2c ${retryHandler.retryCount} \u6b21\u91cd\u8bd5\uff0c\u5ef6\u8fdf " +
                            "${retry.delayMs}ms",
                    )
                } else if (!retryHandler.hasTriedCompatibilityMode && isDecoderError) {
                    // Decoder failures get one switch to compatibility mode once retries run out
                    retryHandler.hasTriedCompatibilityMode = true
                    retryHandler.retryCount = 0
                    retryHandler.currentDelayMs = config.initialDelayMs
                    Log.d("PlaybackRetryHandler", "\u6267\u884c\u7b56\u75652: \u5207\u6362\u5230\u517c\u5bb9\u6a21\u5f0f")
                    retryDecision = RetryController.RetryDecision.SwitchToCompatibilityMode(config.compatibilityModeDelayMs)
                } else {
                    Log.d("PlaybackRetryHandler", "\u6267\u884c\u7b56\u75653: \u6240\u6709\u964d\u7ea7\u7b56\u7565\u5df2\u7528\u5c3d")
                    retryDecision = RetryController.RetryDecision.GiveUp(error)
                }

                // Both scheduling branches cancel any earlier pending runnable before posting, so
                // only the newest action can run; only the plain retry stops the player first.
                when (retryDecision) {
                    is RetryController.RetryDecision.Retry -> {
                        onReadyChanged?.invoke(true)
                        player?.stop()
                        val action = RetryPlaybackAction(this@RetryingPlayer)
                        retryHandler.pendingRunnable?.let { retryHandler.handler.removeCallbacks(it) }
                        val runnable = Runnable { action.invoke() }
                        retryHandler.pendingRunnable = runnable
                        retryHandler.handler.postDelayed(runnable, retryDecision.delayMs)
                    }

                    is RetryController.RetryDecision.SwitchToCompatibilityMode -> {
                        onReadyChanged?.invoke(true)
                        val action = SwitchToCompatibilityModeAction(this@RetryingPlayer)
                        retryHandler.pendingRunnable?.let { retryHandler.handler.removeCallbacks(it) }
                        val runnable = Runnable { action.invoke() }
                        retryHandler.pendingRunnable = runnable
                        retryHandler.handler.postDelayed(runnable, retryDecision.delayMs)
                    }

                    is RetryController.RetryDecision.GiveUp -> {
                        // Retry state is not reset here, so retryCount stays at its limit until a
                        // ready state clears it.
                        onError?.invoke(retryDecision.error)
                        listener?.onError(retryDecision.error)
                    }
                }
                // Skips the direct reporting below, which runs only when retries are disabled.
                return
            }

            onError?.invoke(error)
            listener?.onError(error)
        }

        override fun onRenderedFirstFrame() {
            listener?.onFirstFrame()
        }
    }

    /**
     * Reports only while buffering or ready, then reposts itself. Example: position 30000 of
     * 120000 with 60000 buffered gives 0.25 and 0.5.
     */
    val progressRunnable = object : Runnable {
        override fun run() {
            player?.let { p ->
                if (p.playbackState == Player.STATE_BUFFERING || p.playbackState == Player.STATE_READY) {
                    val pos = p.currentPosition
                    val dur = p.duration
                    val left = if (dur > 0) pos.toFloat() / dur.toFloat() else 0f
                    val right = if (dur > 0) p.bufferedPosition.toFloat() / dur.toFloat() else 0f
                    onProgress?.invoke(pos, dur, left, right)
                }
            }
            // Checking the flag here ends the loop even if stopPolling ran during this pass, for
            // example from inside onProgress.
            if (polling) {
                handler.postDelayed(this, pollIntervalMs)
            }
        }
    }

    init {
        player = ExoPlayerFactory.createPlayer(context, playerConfig).also { p ->
            p.addListener(playerListener)
        }
    }

    /**
     * Stops and clears the current item before setting the new one at startAtMs; without
     * playWhenReady the item is prepared but stays paused. After release, only url and
     * lastPosition change.
     */
    fun load(startAtMs: Long, url: String, playWhenReady: Boolean) {
        this.url = url
        lastPosition = startAtMs
        player?.let { p ->
            p.stop()
            p.clearMediaItems()
            p.setMediaItem(MediaItem.fromUri(url), startAtMs)
            p.prepare()
            if (playWhenReady) {
                p.play()
            }
        }
    }

    fun startPolling() {
        if (!polling) {
            polling = true
            handler.post(progressRunnable)
        }
    }

    fun stopPolling() {
        polling = false
        handler.removeCallbacks(progressRunnable)
    }

    /**
     * Cancels polling and the pending retry before releasing, so no queued runnable reaches a
     * released player. It then clears the view link and every callback so none fires afterward.
     */
    fun release() {
        stopPolling()
        retryHandler.pendingRunnable?.let { retryHandler.handler.removeCallbacks(it) }
        retryHandler.pendingRunnable = null
        player?.removeListener(playerListener)
        player?.release()
        player = null
        playerView?.player = null
        playerView = null
        onProgress = null
        onPlayingChanged = null
        onEnded = null
        onError = null
        onReadyChanged = null
        onDuration = null
        listener = null
    }
}
