/*
 * Kotlin Function1 that carries an autoConnect flag and a DeviceConnector. On each invocation it
 * passes both, with the incoming ConnectionEvent, to DeviceConnector.o and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.signify.hue.flutterreactiveble.ble.ConnectionEvent;
import com.signify.hue.flutterreactiveble.ble.DeviceConnector;

public final class DeviceConnectFunction implements Function1 {
    public final boolean autoConnect;
    public final DeviceConnector connector;

    public DeviceConnectFunction(boolean autoConnect, DeviceConnector deviceConnector) {
        this.autoConnect = autoConnect;
        this.connector = deviceConnector;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ConnectionEvent; anything else throws ClassCastException.
        return DeviceConnector.o(this.autoConnect, this.connector, (ConnectionEvent) obj);
    }
}
