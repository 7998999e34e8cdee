/*
 * Runnable that hands one item and its callback to the dispatcher reached through the owner's
 * result listener.
 */
package unnamed;

public final class ResultDelivery implements Runnable {
    public final Callback callback;
    public final DeliveryItem item;
    public final EventDispatcher owner;

    public ResultDelivery(EventDispatcher dispatcher, DeliveryItem item, Callback callback) {
        this.owner = dispatcher;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is built.
        DeliveryHost.ResultListener resultListener = this.owner.listener;
        int defaultCapacity = ArrayUtil.DEFAULT_CAPACITY;
        resultListener.outer.dispatcher.deliver(this.item, this.callback);
    }
}
