/*
 * Runnable that hands one event to the dispatcher reached through its owner's listener when run,
 * so the dispatch can be deferred or moved to another thread.
 */
package unnamed;

public final class ForwardingTask implements Runnable {
    public final EventDispatcher owner;
    public final Event request;

    public ForwardingTask(EventDispatcher eventDispatcher, Event event) {
        this.owner = eventDispatcher;
        this.request = event;
    }

    @Override
    public final void run() {
        int dispatchState = DispatchSupport.state;
        this.owner.listener.getOuter().dispatcher.dispatch(this.request);
    }
}
