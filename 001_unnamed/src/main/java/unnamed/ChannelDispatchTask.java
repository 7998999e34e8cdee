/*
 * Runnable that, when run, reaches through owner's b field to its enclosing instance's q and calls
 * t with the stored key and listener.
 */
package unnamed;

public final class ChannelDispatchTask implements Runnable {
    public final Xo2 owner;
    public final jj0 key;
    public final KO listener;

    public ChannelDispatchTask(Xo2 owner, jj0 key, KO listener) {
        this.owner = owner;
        this.key = key;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Xo2 owner = this.owner;
        X80.b inner = owner.b;
        int ignored = Zk2.a_5;
        inner.this$0.q.t(this.key, this.listener);
    }
}
