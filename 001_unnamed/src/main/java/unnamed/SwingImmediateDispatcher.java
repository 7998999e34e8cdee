/*
 * Singleton Swing dispatcher that needs no dispatch when the caller is already on the event
 * dispatch thread and dispatches from any other thread; it serves as its own immediate dispatcher.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class SwingImmediateDispatcher extends SwingEventDispatcher {
    public static final SwingImmediateDispatcher INSTANCE = new SwingImmediateDispatcher();

    @Override
    public MainDispatcher getImmediate() {
        return this;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext2 coroutineContext) {
        return !SwingUtilities.isEventDispatchThread();
    }

    @Override
    public String toString() {
        // Falls back to Swing.immediate when toStringInternal gives null.
        String name = toStringInternal();
        return name == null ? "Swing.immediate" : name;
    }
}
