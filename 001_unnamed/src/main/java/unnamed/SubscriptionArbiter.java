/*
 * Arbitrates demand, cancellation and produced counts against an upstream FlowSubscription that
 * can be replaced. Its AtomicInteger value is a work-in-progress counter, so only one thread runs
 * drainLoop at a time. A call that loses the race parks its amount in pendingRequested,
 * pendingProduced or pendingSubscription and bumps the counter; the draining thread collects the
 * parked amounts and repeats until no missed work is left. requested holds the outstanding demand,
 * and once it reaches Long.MAX_VALUE the unbounded flag stops further accounting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionArbiter extends AtomicInteger implements FlowSubscription {
    private static final long serialVersionUID = -2189523197179400958L;
    public final AtomicLong pendingProduced;
    public final AtomicLong pendingRequested;
    public final AtomicReference<FlowSubscription> pendingSubscription;
    public boolean unbounded;
    public long requested;
    public volatile boolean cancelled;
    public FlowSubscription subscription;

    public SubscriptionArbiter() {
        this.pendingRequested = new AtomicLong();
        this.pendingSubscription = new AtomicReference<>();
        this.pendingProduced = new AtomicLong();
    }

    @Override // unnamed.FlowSubscription
    public void request(long n) {
        // Amounts rejected by SubscriptionChecks.isValidRequest are ignored, as are all requests
        // once demand is unbounded.
        if (SubscriptionChecks.isValidRequest(n) && !this.unbounded) {
            // Fast path: if no drain is running, this thread claims the counter and adds n
            // directly with RequestMath.addCap; requested 5 plus n 3 gives 8.
            if (get() == 0 && compareAndSet(0, 1)) {
                long r = this.requested;
                if (r != Long.MAX_VALUE) {
                    long u = RequestMath.addCap(r, n);
                    this.requested = u;
                    if (u == Long.MAX_VALUE) {
                        this.unbounded = true;
                    }
                }
                FlowSubscription s = this.subscription;
                // If other calls queued work meanwhile, the counter is still above zero, so this
                // thread drains that work before forwarding n to the subscription it captured.
                if (decrementAndGet() != 0) {
                    drainLoop();
                }
                if (s != null) {
                    s.request(n);
                    return;
                }
                return;
            }
            // Slow path: the amount is parked for whichever thread holds the counter.
            RequestMath.add(this.pendingRequested, n);
            tryDrain();
        }
    }

    @Override // unnamed.FlowSubscription
    public void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            tryDrain();
        }
    }

    public void tryDrain() {
        boolean z;
        if (getAndIncrement() == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            drainLoop();
        }
    }

    public void drainLoop() {
        long r;
        int missed = 1;
        long requestAmount = 0;
        FlowSubscription requestTarget = null;
        do {
            // Each pending value is swapped out only when it is non-null or non-zero, which avoids
            // an atomic write in the common empty case.
            FlowSubscription ps = this.pendingSubscription.get();
            if (ps != null) {
                ps = this.pendingSubscription.getAndSet(null);
            }
            long pr = this.pendingRequested.get();
            if (pr != 0) {
                pr = this.pendingRequested.getAndSet(0L);
            }
            long pp = this.pendingProduced.get();
            if (pp != 0) {
                pp = this.pendingProduced.getAndSet(0L);
            }
            FlowSubscription current = this.subscription;
            // After cancel, both the current subscription and any incoming one are cancelled, and
            // the incoming one is never stored.
            if (this.cancelled) {
                if (current != null) {
                    current.cancel();
                    this.subscription = null;
                }
                if (ps != null) {
                    ps.cancel();
                }
            } else {
                long r2 = this.requested;
                if (r2 != Long.MAX_VALUE) {
                    long u = RequestMath.addCap(r2, pr);
                    if (u != Long.MAX_VALUE) {
                        // Produced items are subtracted from demand; a negative result is reported
                        // as a protocol error and clamped to 0. Requested 2, pr 0 and pp 3 give
                        // -1, which is reported and then set to 0.
                        long u2 = u - pp;
                        if (u2 < 0) {
                            ErrorHooks.onError(new ProtocolViolationError(StringBuilders.concat(u2, "More produced than requested: ")));
                            u2 = 0;
                        }
                        u = u2;
                    }
                    this.requested = u;
                    r = u;
                } else {
                    r = r2;
                }
                // A new subscription replaces the current one and is asked for the whole
                // outstanding demand; without one, only the newly requested pr goes to the current
                // subscription.
                if (ps != null) {
                    this.subscription = ps;
                    if (r != 0) {
                        requestAmount = RequestMath.addCap(requestAmount, r);
                        requestTarget = ps;
                    }
                } else if (current != null && pr != 0) {
                    requestAmount = RequestMath.addCap(requestAmount, pr);
                    requestTarget = current;
                }
            }
            // Subtracting the handled count leaves the number of increments that arrived
            // meanwhile, and the loop ends only when that is zero.
            missed = addAndGet(-missed);
        } while (missed != 0);
        // The upstream request is made once, outside the loop, to the last target chosen.
        if (requestAmount != 0) {
            requestTarget.request(requestAmount);
        }
    }
}
