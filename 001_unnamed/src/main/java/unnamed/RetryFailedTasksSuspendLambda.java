/*
 * Coroutine body that checks the backup trigger for a context. Depending on the outcome, it either
 * starts a retry from a fresh scan or reschedules the given scan id. Any failure inside the check
 * or the retry also reschedules before rethrowing.
 */
package unnamed;

import android.content.Context;

@CoroutineDebugInfo(c = "com.welririx.trimphotolib.backup.api.BackupManager$retryFailedTasksWithFreshScan$1", f = "BackupManager.kt", l = {}, m = "invokeSuspend")
public final class RetryFailedTasksSuspendLambda extends SuspendBlock implements TwoArgFunction {
    public final Context context;
    public final long scanId;

    public RetryFailedTasksSuspendLambda(Context context, long j, TaskContinuation<? super RetryFailedTasksSuspendLambda> continuation) {
        super(2, (TaskContinuation) continuation);
        this.context = context;
        this.scanId = j;
    }

    @Override
    public final TaskContinuation<VoidResult> create(Object obj, TaskContinuation<?> continuation) {
        // Each call gives a new instance bound to the given continuation, carrying over context
        // and scanId.
        return (TaskContinuation<VoidResult>) (TaskContinuation) new RetryFailedTasksSuspendLambda(this.context, this.scanId, (TaskContinuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once on the newly created instance; the first argument is cast to
        // TaskScope, and create does not use it.
        return ((RetryFailedTasksSuspendLambda) (Object) create((TaskScope) obj, (TaskContinuation) obj2)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, outside the try, so it does not trigger a
        // reschedule.
        ResultChecks.throwOnFailure(obj);
        try {
            BackupManager.INSTANCE.getClass();
            BackupTrigger backupTriggerEvaluate = BackupManager.getTrigger().evaluate(this.context);
            switch (backupTriggerEvaluate) {
                case NONE:
                case NO_ACCESS:
                case NO_FREE_SPACE: {
                    BackupManager.RetryState retryState = BackupManager.retryState;
                    long j2 = this.scanId;
                    synchronized (retryState) {
                        BackupManager.RetryState.Entry pending = retryState.pending;
                        // Only the pending retry with this scan id is updated; otherwise nothing is started.
                        if (pending == null || pending.id != j2) {
                            break;
                        }
                        retryState.pending = BackupManager.RetryState.Entry.copyWith(pending, true, null, 5);
                    }
                    // The scan runs outside the lock, after the pending entry has been updated.
                    BackupManager.startRetry(this.scanId, BackupManager.getScanner().scan(this.context, true));
                    break;
                }
                case NO_NETWORK:
                case LOW_BATTERY:
                case MOBILE_NETWORK_RESTRICTED:
                    // These outcomes skip the scan and only reschedule the same scan id.
                    BackupManager.scheduled = false;
                    BackupManager.reschedule(this.scanId);
                    break;
                default:
                    // An unknown trigger throws, and the catch below reschedules before rethrowing
                    // it.
                    throw new UnknownStateException();
            }
        } catch (Throwable th) {
            BackupManager backupManager = BackupManager.INSTANCE;
            long j = this.scanId;
            backupManager.getClass();
            BackupManager.reschedule(j);
            throw th;
        }
        return VoidResult.INSTANCE;
    }
}
