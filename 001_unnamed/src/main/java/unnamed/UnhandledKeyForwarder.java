/*
 * Forwards an unhandled key event to a ViewSupport handler and returns its result, with true
 * marking the event as consumed. Neither the view nor the key event is passed to the handler.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyForwarder implements View.OnUnhandledKeyEventListener {
    public final ViewSupport.UnhandledKeyHandler callback;

    public UnhandledKeyForwarder(ViewSupport.UnhandledKeyHandler handler) {
        this.callback = handler;
    }

    @Override
    // android.view.View.OnUnhandledKeyEventListener
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return this.callback.handle();
    }
}
