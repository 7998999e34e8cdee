package unnamed

import com.welririx.trimphotolib.bean.UploadStatus
import java.util.concurrent.atomic.AtomicLong

/**
 * The automatic backup as the upload plugin drives it: the status updates Dart reports for backup
 * tasks settle the tracked tasks (PhotoUploadHelper.taskQueues), move the session's progress
 * (BackupCoordinator) and produce the progress line of the service's notification.
 */
class BackupController(private val coordinator: BackupCoordinator) {

    /** The session as the plugin reads it: stateHolder.state.value.runState. */
    val stateHolder: BackupCoordinator get() = coordinator

    /** Locks: stateLock first, then taskLock. */
    val stateLock = Any()
    val taskLock = Any()

    /** Bumped whenever the backup pauses; notifications of an older generation are sent again. */
    val generation = AtomicLong(0L)

    /** Shows a progress line in the backup service's notification. */
    var notifier: (Any?) -> Unit = { message -> BackupNotifications.lastMessage = message as String? }

    val deliveredPayloads = DeliveredPayloads()

    private val pending = ArrayList<Notification>()
    private var successCount = 0
    private var failedCount = 0
    private var completedCount = 0

    enum class ApplyOutcome { APPLIED, IGNORED }

    enum class TaskOutcome { RUNNING, SUCCEEDED, FAILED }

    data class ApplyResult(val outcome: ApplyOutcome, val taskState: TaskOutcome, val task: AlbumRef? = null, val hasRemaining: Boolean = true)

    /** The summary of a finished run, shown once per generation. */
    data class Payload(val generation: Long, val successCount: Int, val failedCount: Int) {
        fun build(): String = StringResources.getString(com.welririx.trimphotolib.R.string.backup_complete) +
            " $successCount/${successCount + failedCount}"
    }

    data class Notification(val generation: Long, val message: String?, val payload: Payload?)

    data class UpdateResult(val notification: Notification?, val applyResult: ApplyResult)

    /** The run summaries already shown, and those whose run was superseded before they showed. */
    class DeliveredPayloads {
        val delivered = HashSet<Payload>()
        val stale = HashSet<Payload>()

        fun markDelivered(payload: Payload) {
            delivered += payload
        }

        fun markStale(payload: Payload) {
            stale += payload
        }
    }

    /** The notification shows text; nothing is drawn. */
    fun render(text: String): String = text

    /** Keeps [notification] to be sent with the next update. */
    fun requeue(notification: Notification) {
        synchronized(taskLock) { pending += notification }
    }

    /**
     * Applies a backup task's status: a terminal one settles the tracked task of its generation
     * (through [filter]) and counts it; any applied one moves the session's progress.
     */
    fun applyTaskUpdate(upload: UploadStatus, filter: TaskUpdateFilter): UpdateResult {
        val queues = PhotoUploadHelper.taskQueues
        val taskGeneration = upload.extraInfo?.get("backup_upload_generation")?.toLongOrNull()
        val status = upload.status
        val terminal = status == UploadStatus.Status.COMPLETED || status in FAILED_STATUSES
        val resent = pending.lastOrNull()?.let { pending.clear(); it.copy(generation = generation.get()) }
        if (!terminal) {
            val tracked = queues.findTask(null, upload.localId, taskGeneration)
            val outcome = if (tracked != null && filter(tracked)) ApplyOutcome.APPLIED else ApplyOutcome.IGNORED
            return UpdateResult(resent, ApplyResult(outcome, TaskOutcome.RUNNING, tracked))
        }
        val task = queues.findTask(null, upload.localId, taskGeneration)
        val settlement = queues.settle(null, upload.localId, taskGeneration, filter)
            ?: return UpdateResult(resent, ApplyResult(ApplyOutcome.IGNORED, TaskOutcome.RUNNING, task))
        completedCount++
        val taskState = if (status == UploadStatus.Status.COMPLETED) {
            successCount++
            TaskOutcome.SUCCEEDED
        } else {
            failedCount++
            TaskOutcome.FAILED
        }
        val total = completedCount + queues.trackedTasks.size
        val session = coordinator.sessionFlow.value
        coordinator.dispatch(
            AppStateEvent.UploadProgressChanged(
                completedCount, total, successCount, failedCount,
                session.uploadGeneration, session.uploadProgressRevision + 1,
            ),
        )
        val remaining = settlement.hasRemainingTrackedTasks
        val payload = if (remaining) null else Payload(generation.get(), successCount, failedCount)
            .takeUnless { it in deliveredPayloads.delivered }
        val notification = Notification(generation.get(), "$completedCount/$total", payload ?: resent?.payload)
        return UpdateResult(notification, ApplyResult(ApplyOutcome.APPLIED, taskState, task, remaining))
    }

    fun dispatch(event: BackupEvent) {
        when (event) {
            is BackupEvent.Pause -> {
                generation.incrementAndGet()
                coordinator.dispatch(AppStateEvent.PauseRequested(event.reason))
            }

            BackupEvent.Resume -> coordinator.dispatch(AppStateEvent.ResumeRequested)
        }
    }

    /**
     * A failed, cancelled or deleted backup task: a plain failure waits to be retried ([onFailed]).
     * Returns whether the run is over, so that the next backup is scheduled.
     */
    fun handleFailedTask(upload: UploadStatus, taskState: TaskOutcome, onFailed: FailedTaskHandler): Boolean {
        if (taskState == TaskOutcome.FAILED) onFailed()
        return PhotoUploadHelper.taskQueues.trackedTasks.isEmpty()
    }

    /** Publishes the progress again after tracked tasks were removed. */
    fun refreshTrackedTasks() {
        val session = coordinator.sessionFlow.value
        coordinator.dispatch(
            AppStateEvent.UploadProgressChanged(
                completedCount, completedCount + PhotoUploadHelper.taskQueues.trackedTasks.size,
                successCount, failedCount, session.uploadGeneration, session.uploadProgressRevision + 1,
            ),
        )
    }

    /** Tasks restored by Dart at start-up wait while the battery is low. */
    fun pauseRestoredTasks() {
        dispatch(BackupEvent.Pause(BackupTrigger.LOW_BATTERY))
    }

    /** A run is over: the counts start again for the next one. */
    fun finishRun(): Triple<Int, Int, Int> {
        val counts = Triple(successCount, failedCount, PhotoUploadHelper.taskQueues.waitingTasks.size)
        successCount = 0
        failedCount = 0
        completedCount = 0
        return counts
    }

    companion object {
        val FAILED_STATUSES = setOf(
            UploadStatus.Status.FAIL,
            UploadStatus.Status.IGNORE_FAIL,
            UploadStatus.Status.CANCEL,
            UploadStatus.Status.DELETE,
        )
    }
}
