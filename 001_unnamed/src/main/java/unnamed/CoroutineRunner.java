/*
 * Runs a block as a job. The constructor creates the block's continuation right away, passing this
 * job as both of the first two arguments. onStart then resumes the intercepted continuation with
 * UnitValue.INSTANCE.
 */
package unnamed;

public final class CoroutineRunner extends TaskJob {
    public final Resumable<UnitValue> continuation;

    public CoroutineRunner(TaskContext parentContext, TwoArgFunction<? super TaskScope, ? super Resumable<? super UnitValue>, ? extends Object> block) {
        super(parentContext, false);
        this.continuation = ResumableFactory.createCoroutine(this, this, block);
    }

    public final void onStart() {
        Resumable<UnitValue> continuation = this.continuation;
        try {
            ContinuationUtils.resume(ResumableFactory.intercept(continuation), UnitValue.INSTANCE);
        } catch (Throwable th) {
            // A start failure is recorded as the job's result and then rethrown to the caller.
            resumeWith(Failures.createFailure(th));
            throw th;
        }
    }
}
