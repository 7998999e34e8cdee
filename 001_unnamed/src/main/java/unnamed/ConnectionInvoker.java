/*
 * Single-argument function that captures a device UUID and a connection priority. Invoking it
 * casts the argument to BleConnection, so any other type throws ClassCastException, and returns
 * what RxBleConnectionExtensionKt.a yields for the three values.
 */
package unnamed;

import com.signify.hue.flutterreactiveble.ble.extensions.RxBleConnectionExtensionKt;

import java.util.UUID;

public final class ConnectionInvoker implements Function1 {
    public final UUID $deviceId;
    public final int $connectionPriority;

    public ConnectionInvoker(UUID uuid, int connectionPriority) {
        this.$deviceId = uuid;
        this.$connectionPriority = connectionPriority;
    }

    @Override
    public final Object invoke(Object obj) {
        int connectionPriority = this.$connectionPriority;
        BleConnection connection = (BleConnection) obj;
        return RxBleConnectionExtensionKt.a(this.$deviceId, connectionPriority, connection);
    }
}
