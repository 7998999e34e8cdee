// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble.ble;

/** One event of a connection request's stream. */
public final class ConnectionEvent {
    private ConnectionEvent() {
    }
}
