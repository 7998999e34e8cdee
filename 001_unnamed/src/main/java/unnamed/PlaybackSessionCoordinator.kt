package unnamed

import android.content.Context
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.core.content.ContextCompat
import com.lorviro.playbacksession.AndroidOutputRouteMonitor
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

/**
 * The native playback-session coordinator: owns the session state machine, runs every request on
 * its own worker thread, holds audio focus for the active participant and sends the state
 * machine's commands on, arming a timeout for each.
 */
class PlaybackSessionCoordinator(context: Context) {

    private val appContext = context.applicationContext

    val stateMachine = PlaybackInterruptionCoordinator()

    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val workerThread = HandlerThread("playback-session-coordinator").apply { start() }

    val workerHandler = Handler(workerThread.looper)

    /** Pending "clear the idle owner" task, at most one. */
    var pendingSc: Runnable? = null

    var pendingRelease: Runnable? = null

    /** Pending route evaluation after the output devices changed, at most one. */
    var deferredTask: DeferredRouteTask? = null

    private var routeMonitor: AndroidOutputRouteMonitor? = null

    /** Timeout task of each command sent, by command id. */
    val keyMap = HashMap<String, Runnable>()

    /** Participants whose session is handled elsewhere, by [buildKey]. */
    val keySet = HashSet<String>()

    /** Receives each command meant for a participant. */
    var commandHandler: ((PlaybackCoordinatorCommand) -> Unit)? = null

    /** Receives the commands of participants with a session entry, which are reported only. */
    var shadowDiagnosticHandler: ((PlaybackCoordinatorCommand) -> Unit)? = null

    /** Receives the state after each change. */
    var callback: ((PlaybackSessionSnapshot) -> Unit)? = null

    private var focusRequest: AudioFocusRequest? = null

    init {
        // Called inside the state machine's lock: the command is handed on from the worker thread.
        stateMachine.ticketListener = { command -> workerHandler.post(CommandTimeoutRunnable(this, command)) }
    }

    fun requireRunning() {
        if (!workerThread.isAlive) {
            throw ErrorCodeException("coordinator_unavailable", "playback session coordinator is unavailable")
        }
    }

    fun hasSessionEntry(generation: Long, participantId: String, engineEpoch: String?): Boolean =
        keySet.contains(buildKey(generation, participantId, engineEpoch))

    fun notifyState() {
        callback?.invoke(stateMachine.snapshot())
    }

    /** Runs [task] on the worker thread and returns its result; its exception is rethrown here. */
    fun runOnCoordinatorThread(task: () -> Any?): Any? {
        if (Looper.myLooper() == workerThread.looper) return task()
        val future = FutureTask<Any?>(task)
        workerHandler.post(future)
        try {
            return future.get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }

    fun tryAcquireFocus(): Boolean {
        if (focusRequest != null) return true
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .build()
        if (audioManager.requestAudioFocus(request) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return false
        focusRequest = request
        return true
    }

    /** Gives audio focus back once no participant owns playback. */
    fun releaseFocusIfIdle() {
        val idle = synchronized(stateMachine.lock) { stateMachine.activeParticipantId == null }
        val request = focusRequest
        if (idle && request != null) {
            audioManager.abandonAudioFocusRequest(request)
            focusRequest = null
        }
    }

    /** Starts watching the output devices; their changes reach the state machine through [callback]. */
    fun register(callback: PlaybackCoordinatorCallback) {
        val monitor = AndroidOutputRouteMonitor(appContext, workerHandler)
        monitor.sessionCallback = callback
        monitor.audioManager.registerAudioDeviceCallback(monitor.deviceCallback, workerHandler)
        ContextCompat.registerReceiver(
            appContext,
            monitor.noisyReceiver,
            IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        routeMonitor = monitor
    }

    /** Evaluates the route tickets 250 ms after the last output change. */
    fun scheduleDeferredTask() {
        deferredTask?.let { workerHandler.removeCallbacks(it) }
        val task = DeferredRouteTask(this)
        deferredTask = task
        workerHandler.postDelayed(task, 250L)
    }

    fun cancelPendingTask() {
        pendingSc?.let { workerHandler.removeCallbacks(it) }
        pendingSc = null
    }

    companion object {
        fun buildKey(generation: Long, participantId: String, engineEpoch: String?): String =
            "$participantId|$generation|$engineEpoch"
    }
}

/** The coordinator under the name the plugin creates it by. */
typealias PlaybackCoordinator = PlaybackSessionCoordinator

/** The route callback under the name the plugin registers it by. */
typealias PlaybackCoordinatorCallback = PlaybackInterruptionCoordinator.RouteCallback
