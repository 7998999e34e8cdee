// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble;

/** The plugin's request messages. */
public final class ProtobufModel {
    private ProtobufModel() {
    }

    /** A request to read a characteristic. */
    public static final class ReadCharacteristicRequest {
    }

    /** A request to subscribe to a characteristic's notifications. */
    public static final class NotifyCharacteristicRequest {
    }
}
