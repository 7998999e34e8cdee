/*
 * Polls thumbnail status for the visible, pollable photos and writes the answers back into their
 * details. schedule launches a single main-thread loop: it gathers ids from the visible range,
 * requests their statuses, applies them, and waits 1.5 s before the next round. The loop ends when
 * no ids remain, the poller is paused or stopped, or the job is cancelled. Answered ids are added
 * to ignoredIds, which is handed to the pollable-id check until removeIds takes them out and
 * restarts the loop.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.ThumbnailStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class ThumbnailStatusPoller(
    private val itemsProvider: () -> List<PhotoItem>,
    private val visibleRangeProvider: () -> IntRange?,
    private val notifyImageChangedById: (Long) -> Unit,
    private val pollableItemTypes: Set<ItemType> = setOf(ItemType.Nomal)
) {

    /**
     * Always ThumbnailStatusRequester.request; requestStatuses wraps it so that a failed request
     * returns null and the loop keeps going.
     */
    private val requestThumbnailStatus: suspend (List<Long>) -> List<ThumbnailStatus> = ThumbnailStatusRequester::request

    /**
     * SupervisorJob keeps one failing child from cancelling the scope. Dispatchers.Main runs the
     * loop body, the item updates and the change callbacks on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * At most one loop is tracked here; schedule starts no second loop while this job is active.
     */
    private var pollJob: Job? = null
    /**
     * Setting paused or stopped directly only stops schedule and ends the loop at its next check;
     * it does not cancel a running job. pause and stop do that.
     */
    @JvmField
    var paused = false
    var stopped = false
    private val pollIntervalMs = 1500L // 轮询间隔
    val ignoredIds = mutableSetOf<Long>() // 忽略的id

    /**
     * 批量应用PhotoItem对象里的状态
     */
    private suspend fun applyStatuses(list: List<ThumbnailStatus>?) {
        val statusMap = StatusMapper.map(list)
        // Empty mapped statuses end here, with nothing synced, stored or notified.
        if (statusMap.isEmpty()) return
        val ids = StatusMapper.ids(statusMap)
        // Ids go into ignoredIds before the items are updated, so the next collectPollableIds
        // already passes them to needsPolling as ignored.
        ignoredIds.addAll(ids)
        val cmd = GlobalDataSync(SyncActionType.RefreshThumbnail, statusMap.keys.map { it.toString() }, list)
        RequestSync.send(cmd)
        val changedIds = mutableSetOf<Long>()
        itemsProvider().forEach { item ->
            val detail = item.photoDetail ?: return@forEach // 没有详情就跳过
            val id = detail.id
            val newStatus = statusMap[id] ?: return@forEach
            // The old status comes from ThumbnailRefreshState, with the detail's own status as the
            // default, so the change test can compare against shared state.
            val oldStatus = ThumbnailRefreshState.getStatusOrDefault(id, detail.thumbnailStatus)
            detail.thumbnailStatus = newStatus
            if (StatusMapper.changed(newStatus, oldStatus)) {
                changedIds.add(id)
            }
        }
        // Ids are marked completed only after every item has been updated.
        ids.forEach { id ->
            statusMap[id]?.let { ThumbnailRefreshState.markCompleted(it, id, "list status terminal") }
        }
        // Callbacks come last, once per changed id, even when several items share that id.
        changedIds.forEach { notifyImageChangedById(it) }
    }

    /**
     * 请求缩略图状态，失败时返回null
     */
    private suspend fun requestStatuses(ids: List<Long>): List<ThumbnailStatus>? =
        try {
            requestThumbnailStatus(ids)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

    /**
     * Cancels the scope itself, so later schedule calls start no work; this cannot be undone.
     */
    fun cancel() {
        cancelJob()
        scope.cancel()
    }

    /* The pages drive the poller under these names too. */
    var isPaused: Boolean
        get() = paused
        set(value) { paused = value }
    /**
     * The pause aliases set the paused flag and the stop aliases set the stopped flag; none of
     * them cancels or schedules.
     */
    var isScrollPaused: Boolean
        get() = paused
        set(value) { paused = value }
    /**
     * The setter is exposed to Java as setIsStopped.
     */
    @set:JvmName("setIsStopped")
    var isStopped: Boolean
        get() = stopped
        set(value) { stopped = value }
    var isCompleted: Boolean
        get() = stopped
        set(value) { stopped = value }

    /** The ids already answered (not asked again until the data is replaced). */
    val pendingIds: MutableSet<Long> get() = ignoredIds

    fun start() = schedule()

    fun stop() = cancelJob()

    /**
     * A request still in flight is cancelled too, so its statuses are never applied.
     */
    fun pause() {
        paused = true
        cancelJob()
    }

    /**
     * paused must be cleared before schedule, because schedule returns at once while paused.
     */
    fun resume() {
        paused = false
        schedule()
    }

    fun release() = cancel()

    fun refresh(ids: Collection<Long>) = removeIds(ids)

    /**
     * Ids removed from ignoredIds can be polled again. The job is cancelled first because schedule
     * returns without effect while a loop is active, even one that is waiting in delay.
     */
    fun removeIds(ids: Collection<Long>) {
        if (ids.isEmpty()) return
        ignoredIds.removeAll(ids.toSet())
        cancelJob()
        schedule()
    }

    fun schedule() {
        if (stopped || paused) return
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            try {
                while (isActive) { // 每次看看有没有被“取消”
                    val ids = collectPollableIds()
                    if (ids.isEmpty()) return@launch
                    applyStatuses(requestStatuses(ids))
                    // Checking again after applying skips the 1500 ms wait when a flag changed
                    // during the request or no pollable ids remain.
                    if (stopped || paused || collectPollableIds().isEmpty()) return@launch
                    delay(pollIntervalMs)
                }
            } finally {
                // pollJob is cleared only while it still points to this coroutine, so a job
                // started by a later schedule is not lost.
                if (pollJob == coroutineContext[Job]) {
                    pollJob = null
                }
            }
        }
    }

    fun cancelJob() {
        // Cancellation takes effect at the job's next suspension point; when its finally block
        // runs, pollJob is already null or a newer job.
        pollJob?.cancel()
        pollJob = null
    }

    /**
     * 收集需要轮询状态的图片id
     */
    private fun collectPollableIds(): List<Long> {
        val items = itemsProvider()
        if (items.isEmpty()) return emptyList()

        val range = visibleRangeProvider() ?: return emptyList()
        // The range is clamped to the list. With 20 items, 15..30 becomes 15..19. With 25..30,
        // start 25 is past end 19, so no ids are returned.
        val start = range.first.coerceAtLeast(0)
        val end = range.last.coerceAtMost(items.lastIndex)
        if (start > end) return emptyList()

        val visible = items.subList(start, end + 1)
            .filter { it.itemType in pollableItemTypes }
        if (visible.isEmpty()) return emptyList()
        // If no visible item has a detail, nothing is polled this round.
        if (visible.all { it.photoDetail == null }) return emptyList()
        return visible
            .map { item ->
                val detail = item.photoDetail
                // Items without a detail give a null id, which mapNotNull drops; distinct then
                // removes ids repeated across items.
                detail?.id to ThumbnailRefreshState.getStatusOrDefault(detail?.id, detail?.thumbnailStatus)
            }
            .mapNotNull { (id, status) ->
                id?.takeIf { StatusMapper.needsPolling(it, status, ignoredIds) }
            }
            .distinct()
    }
}
