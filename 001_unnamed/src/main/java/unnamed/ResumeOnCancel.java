/*
 * Job node that resumes its continuation with Unit whenever it is invoked, regardless of the
 * throwable it receives; isOnCancelling returns false.
 */
package unnamed;

import kotlin.Unit;

public final class ResumeOnCancel extends JobNode {

    public final Continuation continuation;

    public ResumeOnCancel(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable th) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
