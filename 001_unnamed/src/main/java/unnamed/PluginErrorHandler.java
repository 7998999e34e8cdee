/*
 * Error callback bound to one Flutter method-channel Result. Each throwable it receives goes,
 * together with that Result, to a static controller method, whose return value is passed back.
 */
package unnamed;

import com.signify.hue.flutterreactiveble.PluginController;

import io.flutter.plugin.common.MethodChannel;

// Passes the stored Result and the incoming Throwable to PluginController.
public final class PluginErrorHandler implements OneArgFunction {
    public final MethodChannel.Result result;

    public PluginErrorHandler(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final Object invoke(Object throwable) {
        return PluginController.b(this.result, (Throwable) throwable);
    }
}
