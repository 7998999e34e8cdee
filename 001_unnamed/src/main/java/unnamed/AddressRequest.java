/*
 * Holds a counter base, internet address and port by handing all three to InetTarget, typed by
 * CounterSnapshot.
 */
package unnamed;

import java.net.InetAddress;

public final class AddressRequest extends InetTarget<CounterSnapshot> {
    public AddressRequest(CounterBase counterBase, InetAddress inetAddress, int port) {
        super(counterBase, inetAddress, port);
    }
}
