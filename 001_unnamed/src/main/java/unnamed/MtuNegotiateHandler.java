/*
 * Adapts a Kotlin one-argument function to the MTU negotiation callback. When invoked, it casts
 * the argument to MtuNegotiateResult and hands it to PluginController.g along with the stored
 * method-channel result and controller, returning whatever g returns.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.signify.hue.flutterreactiveble.PluginController;
import com.signify.hue.flutterreactiveble.ble.MtuNegotiateResult;

import io.flutter.plugin.common.MethodChannel;

public final class MtuNegotiateHandler implements Function1 {
    public final MethodChannel.Result methodResult;
    public final PluginController pluginController;

    public MtuNegotiateHandler(PluginController pluginController, MethodChannel.Result methodResult) {
        this.methodResult = methodResult;
        this.pluginController = pluginController;
    }

    @Override
    public final Object invoke(Object obj) {
        return PluginController.g(this.methodResult, this.pluginController, (MtuNegotiateResult) obj);
    }
}
