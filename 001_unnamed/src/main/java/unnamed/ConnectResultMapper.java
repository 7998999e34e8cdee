/*
 * Function object that passes each EstablishConnectionResult, together with the device id captured
 * at construction, to ReactiveBleClient.z and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.signify.hue.flutterreactiveble.ble.EstablishConnectionResult;
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient;

public final class ConnectResultMapper implements Function1 {
    public final String deviceId;

    public ConnectResultMapper(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any other argument type fails the cast with ClassCastException.
        return ReactiveBleClient.z(this.deviceId, (EstablishConnectionResult) obj);
    }
}
