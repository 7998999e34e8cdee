package unnamed

import com.lorviro.nativevideo.modules.media.video.service.VideoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// What the player service (VideoService) posts to the main thread after each play-record report.

/** A report the caller built ([params], its position under "ts"): Flutter and the play cache get the position. */
class ParamsRunnable(private val params: HashMap<String, Any?>, private val kind: Int) : Runnable {
    override fun run() {
        PlayRecordReporter.reportPlayRecord(null, null, (params["ts"] as? Number)?.toInt() ?: 0)
    }
}

/** The periodic report of position [ts] (seconds): Flutter and the play cache get it. */
class GridPostRunnable(private val ts: Int, private val kind: Int) : Runnable {
    override fun run() {
        PlayRecordReporter.reportPlayRecord(null, null, ts)
    }
}

/** The periodic play-record report that the player schedules on the service when playback starts. */
class ScheduledRecordTask(private val service: VideoService, private val kind: Int) : Runnable {
    override fun run() {
        service.recordItem()
    }
}

private val taskScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Runs [block] in the app's scope, outliving the screen that started it (a report that must reach the NAS). */
fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = taskScope.launch(block = block)

/**
 * The notification-channel API check before a channel is made (channels exist from API 26; the callers test the
 * level first, so nothing is left to do here).
 */
object NotificationSupport {
    fun ensure() {}

    fun ensureChannelSupport() = ensure()
}
