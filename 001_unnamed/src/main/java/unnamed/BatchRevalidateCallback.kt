/*
 * Takes the freshest snapshots for one batch of media items and keeps only the items that both
 * changed since their recorded baseline and have a READY snapshot whose timestamp matches the
 * item. Items that do not qualify have their ids passed to the pre-cache's clearPending. If
 * nothing qualifies, the batch is closed and the coordinator moves on. Otherwise the qualifying
 * items go through a locked runtime check and are either appended directly or completed with a
 * deferral outcome. With no active runtime, they are dispatched as deferred URIs. The callback
 * reads and writes shared coordinator fields: revalidateInFlight, dispatchState and generation.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.launch

/**
 * 批量重新验证回调：筛选快照已就绪且与项目一致的条目，然后直接追加到备份或延后处理
 */
private class BatchRevalidateCallback(
    private val coordinator: MediaStoreSource,
    private val mediaList: List<MediaStoreProvider.Item>,
    private val batchId: Long,
    private val lastModifiedByKey: LinkedHashMap<String, Long>,
) : (Map<MediaStoreProvider.Item, MediaSnapshotReader.Snapshot?>) -> Unit {
    /**
     * revalidateInFlight is cleared before any filtering, so it is reset on every path through
     * this method.
     */
    override fun invoke(latestSnapshots: Map<MediaStoreProvider.Item, MediaSnapshotReader.Snapshot?>) {
        coordinator.revalidateInFlight = false
        val preCache = coordinator.preCache
        // 验证实际变化
        val changed = mediaList.filter { item ->
            val base = lastModifiedByKey[item.id] ?: 0L
            (preCache.hasChangedSince(base, item.id)) && run {
                val snap = latestSnapshots[item]
                snap != null &&
                    snap.status == MediaSnapshotReader.Status.READY &&
                    snap.lastModifiedMillis == item.lastModifiedMillis
            }
        }
        // Every item that failed the filter is reduced to a deduplicated id list before it is
        // handed to clearPending.
        val upgradedLegacy = (mediaList - changed.toSet())
            .map { it.id }
            .distinct()
        if (upgradedLegacy.isNotEmpty()) preCache.clearPending(upgradedLegacy)
        // With no qualifying items, the event is logged with count 0 and the batch is completed
        // before processNext runs.
        if (changed.isEmpty()) {
            coordinator.logBatchEvent(coordinator.logTag, "batch_revalidate_changed", batchId, 0)
            coordinator.completeBatch(batchId)
            coordinator.processNext()
            return
        }
        // The generation is read now, before any asynchronous append, and passed to the completion
        // callback.
        val generation = coordinator.generation
        // dispatchState becomes 1 before the runtime checks. Within this method it goes back to 0
        // only in the no-runtime branch.
        coordinator.dispatchState = 1
        val runtimeId = coordinator.activeRuntimeId
        if (runtimeId != null) {
            val mediaInfo = changed.map { it.mediaInfo }
            val onCompleted = DirectAppendCallback(coordinator, generation, changed, batchId, runtimeId)
            if (mediaInfo.isEmpty()) {
                onCompleted(QueryResult.ALREADY_PRESENT)
            } else {
                val application = AppContextHolder.application()
                // 检查当前运行时是否允许直接追加
                val decision = synchronized(BackupRuntime) {
                    val configurationJob = BackupRuntime.configurationJob
                    if (configurationJob != null && configurationJob.isActive) {
                        BackupRuntime.AppendDecision(
                            null,
                            "observer_deferred_during_configuration_change",
                            QueryResult.DEFERRED_RUNTIME_BOUNDARY,
                        )
                    } else {
                        val targetRequired = BackupRuntime.targetRequired
                        if (targetRequired && BackupRuntime.activeTarget == null) {
                            BackupRuntime.AppendDecision(
                                null,
                                "observer_deferred_without_active_target",
                                QueryResult.DEFERRED,
                            )
                        } else if (targetRequired && !BackupRuntime.loginConfirmed) {
                            BackupRuntime.AppendDecision(
                                null,
                                "observer_deferred_until_login_confirmed",
                                QueryResult.DEFERRED,
                            )
                        } else if (runtimeId != BackupRuntime.session().runtimeStore.state.value.runtimeId) {
                            BackupRuntime.AppendDecision(
                                null,
                                "observer_deferred_after_runtime_boundary_change",
                                QueryResult.DEFERRED_RUNTIME_BOUNDARY,
                            )
                        } else {
                            BackupRuntime.AppendDecision(runtimeId, null, null)
                        }
                    }
                }
                val reason = decision.reason
                if (reason != null) {
                    BackupRuntime.logDeferral(reason)
                    // Every deferral decision built above carries an outcome, so this check holds
                    // for them.
                    onCompleted(checkNotNull(decision.outcome))
                } else {
                    // The runtime id captured before the lock is converted to a Long and used as
                    // the append target.
                    val targetId = checkNotNull(decision.runtimeId).toLong()
                    val appender = BackupRuntime.directAppender()
                    if (mediaInfo.isEmpty()) {
                        onCompleted(QueryResult.ALREADY_PRESENT)
                    } else if (!appender.gate.isEnabled()) {
                        onCompleted(QueryResult.ALREADY_PRESENT)
                    } else {
                        Logger.get().d(
                            appender.tag,
                            "[backup-flow][direct_append] mediaCount=" + mediaInfo.size + ", mediaStoreIds=" +
                                mediaInfo.joinToString(transform = { it.toString() }),
                        )
                        // The append runs in the appender's own coroutine scope, and onCompleted
                        // is passed in for it to report the result.
                        appender.scopeProvider().launch {
                            appender.appendDirect(targetId, application, mediaInfo, onCompleted)
                        }
                    }
                }
            }
        } else {
            // With no active runtime, dispatchState is reset and the qualifying items are reported
            // as DEFERRED, each id parsed as a Uri.
            coordinator.dispatchState = 0
            val result = QueryResult.DEFERRED
            val uris = changed.map { Uri.parse(it.id) }
            coordinator.dispatchResult(result, uris, batchId)
        }
    }
}
