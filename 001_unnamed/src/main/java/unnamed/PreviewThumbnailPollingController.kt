/*
 * Polls the current photo's thumbnail status on the main thread until it reaches a terminal value,
 * then records the id, marks the refresh completed, notifies the owner and posts a
 * RefreshThumbnail sync event. schedule is the entry point and may be called repeatedly; it
 * launches a job only when the pause flag, page gates and StatusMapper.needsPolling all allow it
 * and no job is running. Ids that reached a terminal status collect in handledIds, which is passed
 * to every needsPolling check.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.ThumbnailStatus
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Owns preview polling schedule, request dispatch, and terminal handling.
 */
class PreviewThumbnailPollingController(
    val photoIdProvider: () -> Long?,
    private val thumbnailStatusProvider: () -> Int?,
    private val onTerminalStatusChanged: (Long, Int) -> Unit,
    /** Polls only while the page is shown (resumed and added). */
    private val isActive: () -> Boolean = { true },
    /** Polls only while the page still wants the state (it is the selected page). */
    private val shouldPoll: () -> Boolean = { true }
) {
    // Delay runs after each response is handled, so a slow request stretches a round beyond 1.5
    // seconds.
    private val pollIntervalMillis = 1500L
    // SupervisorJob keeps one failed polling job from cancelling the scope, so later schedule
    // calls can still launch.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val handledIds = mutableSetOf<Long>()
    private val terminalRequestIds get() = handledIds
    private val requestThumbnailStatus = ThumbnailStatusRequester::request
    var pollingJob: Job? = null
    private var stopped = false
    /** Set while the page is paused: [schedule] starts nothing. */
    var isPaused = false

    fun schedule() {
        // Returns while a job is still active, so repeated calls keep at most one polling job.
        if (stopped || isPaused || !isActive() || !shouldPoll() || pollingJob?.isActive == true) return
        val photoId = photoIdProvider()
        val requestStatus = thumbnailStatusProvider()
        if (photoId == null || !StatusMapper.needsPolling(photoId, requestStatus, terminalRequestIds)) return 
        TrimLogger.info("PreviewThumbnailPolling", "polling_start id=$photoId status=$requestStatus")
        pollingJob = scope.launch {
            try {
                while (isActive) {
                    val currentId = photoIdProvider()
                    val currentStatus = thumbnailStatusProvider()
                    // The photo is re-read every round, so switching photos mid-poll either ends
                    // the loop or polls the new id.
                    if (currentId == null || !StatusMapper.needsPolling(currentId, currentStatus, terminalRequestIds)) break
                    val requestId = currentId ?: break
                    TrimLogger.info("PreviewThumbnailPolling", "polling_request id=$requestId")
                    // requestStatuses turns failures other than cancellation into null, so a
                    // failed request does not throw out of the loop.
                    val statuses = requestStatuses(requestId)
                    TrimLogger.info(
                        "PreviewThumbnailPolling",
                        "polling_response id=$requestId statuses=${statuses?.joinToString { it.toString() }}"
                    )
                    handleStatuses(statuses, requestId)
                    // Checked again after handling, so a status that just became terminal ends the
                    // loop without waiting one more interval.
                    if (photoIdProvider()?.let { StatusMapper.needsPolling(it, thumbnailStatusProvider(), terminalRequestIds) } != true) break
                    delay(pollIntervalMillis)
                }
            } finally {
                // Clears the field only if it still points at this job, so a newer job stored
                // there is not dropped.
                if (pollingJob == coroutineContext[Job]) {
                    pollingJob = null
                }
            }
        }
    }

    private suspend fun handleStatuses(statuses: List<ThumbnailStatus>?, requestId: Long) {
        val byId = StatusMapper.map(statuses)
        // No status for the requested id: nothing is recorded and the loop carries on.
        val matchedStatus = byId[requestId] ?: run {
            TrimLogger.info("PreviewThumbnailPolling", "polling_status_unmatched requestId=$requestId")
            return
        }
        // Non-terminal statuses change nothing here; the next round asks again.
        if (matchedStatus !in terminalThumbnailStatuses) {
            return
        }
        // Recorded before the callbacks run, so needsPolling checks made from them already receive
        // this id as handled.
        terminalRequestIds += requestId
        ThumbnailRefreshState.markCompleted(
            status = matchedStatus,
            allDataId = requestId,
            reason = "preview status terminal"
        )
        TrimLogger.info("PreviewThumbnailPolling", "polling_terminal id=$requestId status=$matchedStatus")
        onTerminalStatusChanged(requestId, matchedStatus)
        GlobalDataSyncBus.post(
            GlobalDataSync(
                actionType = SyncActionType.RefreshThumbnail,
                uniqueIds = listOf(requestId.toString()),
                actionValue = listOf(ThumbnailStatus(requestId, matchedStatus))
            )
        )
    }

    private suspend fun requestStatuses(requestId: Long): List<ThumbnailStatus>? {
        return try {
            requestThumbnailStatus(listOf(requestId))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            error.printStackTrace()
            null
        }
    }
}
