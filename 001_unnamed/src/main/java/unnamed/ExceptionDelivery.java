/*
 * Lets an error callback be posted for later. run reads the holder's listener at that moment
 * rather than at construction and calls onError with the stored exception. A null listener throws.
 */
package unnamed;

// Reports the exception to the holder's listener.
public final class ExceptionDelivery implements Runnable {
    public final AudioEventListener.ListenerHolder holder;
    public final Exception exception;

    public ExceptionDelivery(AudioEventListener.ListenerHolder holder, Exception e) {
        this.holder = holder;
        this.exception = e;
    }

    @Override
    public final void run() {
        AudioEventListener listener = this.holder.listener;
        String tag = SharedConstants.TAG;
        listener.onError(this.exception);
    }
}
