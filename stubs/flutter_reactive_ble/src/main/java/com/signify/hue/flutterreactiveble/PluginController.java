// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble;

import io.flutter.plugin.common.MethodChannel;

/**
 * The plugin's method-channel side. Its event forwarders need a Bluetooth LE radio and throw; an error is
 * reported to the waiting method-channel result as the plugin reports one.
 */
public final class PluginController {
    private PluginController() {
    }

    static UnsupportedOperationException noBle() {
        return new UnsupportedOperationException("Bluetooth LE is not available on this host");
    }

    /** Reports a failed call to its result. */
    public static Object b(MethodChannel.Result result, Throwable error) {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
        return null;
    }

    /** Reports a negotiated MTU to its result. */
    public static Object g(MethodChannel.Result result, PluginController controller, com.signify.hue.flutterreactiveble.ble.MtuNegotiateResult mtu) {
        throw noBle();
    }

    /** Reports a failed characteristic read. */
    public static Object r(PluginController controller, ProtobufModel.ReadCharacteristicRequest request, Throwable error) {
        throw noBle();
    }

    public static void a(Object sink, Object event) {
        throw noBle();
    }

    public static void i(Object sink, Object event) {
        throw noBle();
    }

    public static void l(Object sink, Object event) {
        throw noBle();
    }

    public static void o(Object sink, Object event) {
        throw noBle();
    }

    public static void v(Object sink, Object event) {
        throw noBle();
    }
}
