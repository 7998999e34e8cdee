package unnamed;

import kotlin.jvm.functions.Function1;
import com.signify.hue.flutterreactiveble.ble.ConnectionPriority;
import com.signify.hue.flutterreactiveble.ble.EstablishConnectionResult;
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient;

/**
 * Function adapter that stores a device id and a connection priority and, when invoked with an
 * EstablishConnectionResult, returns whatever ReactiveBleClient.h returns for the three.
 */
public final class EstablishConnectionCallback implements Function1 {
    public final ConnectionPriority priority;
    public final String deviceId;

    public EstablishConnectionCallback(String deviceId, ConnectionPriority connectionPriority) {
        this.priority = connectionPriority;
        this.deviceId = deviceId;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object result) {
        // h receives the priority first and the device id second. Any argument that is not an
        // EstablishConnectionResult throws ClassCastException.
        return ReactiveBleClient.h(this.priority, this.deviceId, (EstablishConnectionResult) result);
    }
}
