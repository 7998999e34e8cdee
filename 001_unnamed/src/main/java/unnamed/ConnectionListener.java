/*
 * Listener interface for connection open, close and error events, none carrying data.
 */
package unnamed;

import java.util.EventListener;

public interface ConnectionListener extends EventListener {
    public void onOpen();
    public void onClose();
    public void onError();
}
