/*
 * Wraps a zK so that dispatch, dispatchYield and isDispatchNeeded go straight to it. The timed
 * calls B and L go to the same object when it also implements qV, and to cS.a otherwise. toString
 * returns the given description instead of the wrapped object's text.
 */
package unnamed;

public final class DispatcherDelegate extends zK implements qV {
    public final qV delegate;
    public final String description;

    public DispatcherDelegate(zK dispatcher, String description) {
        super();
        qV delay;
        if (dispatcher instanceof qV) {
            delay = (qV) dispatcher;
        } else {
            delay = null;
        }

        // Falling back to cS.a gives B and L a non-null target even when the wrapped object is not
        // a qV.
        this.delegate = delay == null ? cS.a : delay;
        this.coroutineDispatcher = dispatcher;
        this.description = description;
    }

    public final void B(long timeMillis, Ay continuation) {
        this.delegate.B(timeMillis, continuation);
    }

    public final iZ L(long timeMillis, Runnable block, tK context) {
        return this.delegate.L(timeMillis, block, context);
    }

    public final zK coroutineDispatcher;

    public final void dispatch(tK context, Runnable block) {
        this.coroutineDispatcher.dispatch(context, block);
    }

    public final void dispatchYield(tK context, Runnable block) {
        this.coroutineDispatcher.dispatchYield(context, block);
    }

    public final boolean isDispatchNeeded(tK context) {
        return this.coroutineDispatcher.isDispatchNeeded(context);
    }

    public final String toString() {
        return this.description;
    }
}
