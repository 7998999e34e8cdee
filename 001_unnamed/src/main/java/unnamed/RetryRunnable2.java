/*
 * Scheduled task that clears its owner's pending-task slot. If the owner is active and a tail is
 * pending, it re-runs a media query with the stored time, code and label; otherwise it delivers
 * those values directly.
 */
package unnamed;

public final class RetryRunnable2 implements Runnable {

    public final long time;
    public final ObserverContext owner;
    public final String label;
    public final int code;

    public RetryRunnable2(final ObserverContext ctx, final long n, final int i, final String e) {
        this.owner = ctx;
        this.time = n;
        this.code = i;
        this.label = e;
    }

    @Override
    public final void run() {
        final ObserverContext owner = this.owner;
        // The slot is cleared before either branch, so the owner shows no pending task even when
        // the query path returns early.
        owner.pendingTask = null;
        owner.pendingTime = Long.MAX_VALUE;
        if (owner.state.isActive()) {
            DelayedTailController tailController = owner.tailController();

            if (tailController.tailPending) {
                // The flag is consumed here, so one pending tail causes one re-run, and later runs
                // fall through to deliver.
                tailController.tailPending = false;
                final long time = this.time;
                final int code = this.code;
                final String s = this.label;
                owner.execute(new MediaQueryTask(owner), new RecentUrisAction(owner, time, code, s), new RecentUrisCallback(owner, time, code, s));
                return;
            }
        }
        owner.deliver(this.code, this.time, this.label);
    }
}
