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
    private val photoIdProvider: () -> Long?,
    private val thumbnailStatusProvider: () -> Int?,
    private val onTerminalStatusChanged: (Long, Int) -> Unit
) {
    /**
     * Wait between rounds; it only happens after a round that did not end polling.
     */
    private val pollIntervalMillis = 1500L
    /**
     * SupervisorJob keeps one failed poll from cancelling the scope; Main runs every polling loop
     * on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Ids that reached a terminal status. This class only adds to the set and passes it to every
     * shouldPoll check.
     */
    private val terminalRequestIds = mutableSetOf<Long>()
    private val requestThumbnailStatus = ThumbnailRequester::request
    var pollingJob: Job? = null
    private var stopped = false

    fun schedule() {
        // No-op once stopped is set or while a poll job is still active, so at most one loop runs.
        if (stopped || pollingJob?.isActive == true) return
        val photoId = photoIdProvider()
        val requestStatus = thumbnailStatusProvider()
        if (!StatusMapper.shouldPoll(photoId = photoId, status = requestStatus, terminalRequestIds = terminalRequestIds)) return 
        TrimLogger.info("PreviewThumbnailPolling", "polling_start id=$photoId status=$requestStatus")
        pollingJob = scope.launch {
            try {
                while (isActive) {
                    val currentId = photoIdProvider()
                    val currentStatus = thumbnailStatusProvider()
                    // Id and status are read again each round because they can change between
                    // polls.
                    if (!StatusMapper.shouldPoll(photoId = currentId, status = currentStatus, terminalRequestIds = terminalRequestIds)) break
                    // A null id ends the loop rather than sending a request with no target.
                    val requestId = currentId ?: break
                    TrimLogger.info("PreviewThumbnailPolling", "polling_request id=$requestId")
                    val statuses = requestStatuses(requestId)
                    TrimLogger.info(
                        "PreviewThumbnailPolling",
                        "polling_response id=$requestId statuses=${statuses?.joinToString { it.toString() }}"
                    )
                    handleStatuses(statuses, requestId)
                    // Checks again after handling, so a terminal response ends the loop without
                    // waiting another interval.
                    if (!StatusMapper.shouldPoll(photoIdProvider(), thumbnailStatusProvider(), terminalRequestIds)) break
                    delay(pollIntervalMillis)
                }
            } finally {
                // Clears the field only if it still holds this job, so a job started later is not
                // dropped.
                if (pollingJob == coroutineContext[Job]) {
                    pollingJob = null
                }
            }
        }
    }

    /**
     * Acts only on a terminal status for requestId. A missing or non-terminal status returns
     * without changes.
     */
    private suspend fun handleStatuses(statuses: List<ThumbnailStatus>?, requestId: Long) {
        val byId = StatusMapper.toStatusMap(statuses)
        val matchedStatus = byId[requestId] ?: run {
            TrimLogger.info("PreviewThumbnailPolling", "polling_status_unmatched requestId=$requestId")
            return
        }
        if (matchedStatus !in StatusMapper.terminalStatuses) {
            return
        }
        // The id is added before the callbacks, so the recheck after this call already sees it.
        terminalRequestIds += requestId
        ThumbnailRefreshState.markCompleted(
            status = matchedStatus,
            requestId = requestId,
            reason = "preview status terminal"
        )
        TrimLogger.info("PreviewThumbnailPolling", "polling_terminal id=$requestId status=$matchedStatus")
        onTerminalStatusChanged(requestId, matchedStatus)
        SyncEventBus.emit(
            GlobalDataSync(
                action = SyncActionType.RefreshThumbnail,
                affectedIds = listOf(requestId.toString()),
                extra = listOf(ThumbnailStatus(requestId, matchedStatus))
            )
        )
    }

    /**
     * Any failure becomes null so the loop goes on. Cancellation is rethrown so that cancelling
     * the scope still stops polling.
     */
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
