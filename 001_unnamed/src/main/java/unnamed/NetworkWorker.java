/*
 * A Runnable with a priority, a stop method and a callback for resolved addresses.
 */
package unnamed;

import java.net.InetAddress;

public interface NetworkWorker<C> extends Runnable {

    int getPriority();

    void stop();

    void onAddressResolved(InetAddress address, OF1 callback);
}
