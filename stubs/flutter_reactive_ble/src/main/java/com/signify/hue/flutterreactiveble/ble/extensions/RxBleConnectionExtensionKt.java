// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble.ble.extensions;

import java.util.UUID;

/** Connection helpers. */
public final class RxBleConnectionExtensionKt {
    private RxBleConnectionExtensionKt() {
    }

    /** Requests a connection priority on a connection. */
    public static Object a(UUID deviceId, int priority, Object connection) {
        throw new UnsupportedOperationException("Bluetooth LE is not available on this host");
    }
}
