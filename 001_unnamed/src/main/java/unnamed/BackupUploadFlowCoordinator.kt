/*
 * Starts one auto-backup run at a time on a worker coroutine. startAutoBackupFlow first checks
 * three things in order: auto-backup is enabled, no upload session is active unless forced, and no
 * earlier job is still active. It then assigns a new flow id, resets the shared stop flag and tags
 * the pending shared state with that id. The launched body runs prepare, snapshot refresh, the run
 * predicate and then the scan while holding a mutex. The job is stored in currentJob and handed to
 * a completion handler, together with the id and two flags that record how far the body got.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

internal class BackupUploadFlowCoordinator(
    private val host: BackupConfig.BackupHost,
    private val scanAndStartUpload: BackupConfig.ScanAction,
    private val enqueueDirectMediaItems: BackupConfig.EnqueueAction,
    private val prepareBeforeScan: BackupConfig.PrepareAction,
    private val refreshUploadPathSnapshot: BackupConfig.RefreshAction,
    private val shouldRunAutoBackupFlow: ShouldRunPredicate,
) {
    val tag = "BackupUploadFlowCoordinator"
    private val workerScopeFactory = WorkerScopeFactory()
    var currentJob: Job? = null
    private val mutex = BackupLock()
    private val flowCounter = AtomicLong(0L)

    /**
     * Clearing currentJob after the cancel means the running-job check in startAutoBackupFlow no
     * longer sees the cancelled job.
     */
    fun cancelCurrentFlow(reason: String) {
        currentJob?.let { JobUtils.cancel(it, reason) }
        currentJob = null
    }

    fun startAutoBackupFlow(
        context: Context,
        force: Boolean,
    ): FlowStartResult {
        if (!host.isAutoBackupEnabled()) {
            NullChecks.checkNotNullParameter("startAutoBackupFlow: 自动备份未开启，忽略触发", "msg")
            return FlowStartResult.Skipped
        }

        if (!force && BackupConfig.isActiveUploadSession()) {
            LoggerProvider.getInstance().info(
                tag,
                "[backup-flow][skip_full_flow] reason=active_upload_session, " +
                    "autoBackupEnabled=${host.isAutoBackupEnabled()}",
            )
            return FlowStartResult.ActiveSession
        }

        // This guard only sees jobs started by this coordinator, while the active-session check
        // above reads global BackupConfig state.
        if (currentJob?.isActive == true) {
            LoggerProvider.getInstance().info(
                tag,
                "[backup-flow][skip_full_flow] reason=active_flow_running, " +
                    "autoBackupEnabled=${host.isAutoBackupEnabled()}",
            )
            return FlowStartResult.FlowRunning
        }

        val appContext = context.applicationContext ?: context
        // Ids increase from 1 with each start that passes the guards, so the first started flow
        // gets id 1.
        val flowId = flowCounter.incrementAndGet()
        BackupConfig.stopFlag = false
        val stateHolder = BackupConfig.stateHolder
        // The state is read and written inside one lock on the holder, so no other holder of that
        // lock can swap current between the check and the copy.
        synchronized(stateHolder) {
            val current = stateHolder.current
            // Attach this flow's id to an active state that has no job yet.
            if (current != null && current.active && current.job == null) {
                stateHolder.current = current.copy(flowId = flowId)
            }
        }
        BackupConfig.cleanupFlow()
        LoggerProvider.getInstance().info(
            tag,
            "[backup-flow][start] context=${appContext::class.java.simpleName}, " +
                "hasRunningJob=${currentJob != null}",
        )

        // Any job still referenced is cancelled with its own reason before currentJob is replaced
        // below.
        currentJob?.let { JobUtils.cancel(it, "New auto backup flow started.") }

        val flowCompleted = AtomicBoolean(false)
        val flowSucceeded = AtomicBoolean(false)
        val newJob = workerScopeFactory().launch {
                try {
                    // The mutex makes two launched bodies run prepare, refresh and scan one after
                    // the other, never at the same time.
                    mutex.withLock {
                        if (host.isAutoBackupEnabled()) {
                            prepareBeforeScan()
                            refreshUploadPathSnapshot()
                            if (shouldRunAutoBackupFlow(appContext)) {
                                // This flag is set when the predicate approves, before
                                // scanAndStartUpload is called, so it records that the scan was
                                // reached rather than how the scan ended.
                                flowSucceeded.set(true)
                                scanAndStartUpload(appContext)
                            }
                        }
                    }
                    // This flag is set only after the lock block returns normally; a cancellation
                    // is caught and logged below, so the flag stays false in that case.
                    flowCompleted.set(true)
                } catch (e: CancellationException) {
                    LoggerProvider.getInstance().error(tag, "自动备份主流程被取消: ${e.message}")
                }
            }
        currentJob = newJob

        // The handler is attached after currentJob is assigned, so it receives both this exact job
        // and its flow id.
        newJob.invokeOnCompletion(FlowCompletionHandler(this, newJob, flowId, flowCompleted, flowSucceeded))

        return FlowStartResult.Started(flowId)
    }
}
