// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble.channelhandlers;

import com.signify.hue.flutterreactiveble.ProtobufModel;

/** Streams characteristic notifications to the Dart side. */
public final class CharNotificationHandler {
    private CharNotificationHandler() {
    }

    /** Forwards one notification's bytes. */
    public static Object d(CharNotificationHandler handler, ProtobufModel.NotifyCharacteristicRequest request, byte[] value) {
        throw new UnsupportedOperationException("Bluetooth LE is not available on this host");
    }
}
