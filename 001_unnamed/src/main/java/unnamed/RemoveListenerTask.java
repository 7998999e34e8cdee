/*
 * Task that removes one listener, fixed at construction, from its registry's listeners collection
 * when run.
 */
package unnamed;

public final class RemoveListenerTask implements Runnable {
    public final ListenerRegistry owner;

    public final RegisteredListener listener;

    public RemoveListenerTask(final ListenerRegistry registry, final RegisteredListener t) {

        this.owner = registry;
        this.listener = t;
    }

    @Override
    public final void run() {
        this.owner.listeners.remove(this.listener);
    }
}
