/*
 * Dispatches a Runnable and reports whether dispatching is needed at all.
 */
package unnamed;

public interface RunnableDispatcher {
    boolean dispatch(Runnable runnable);

    boolean isDispatchNeeded();
}
