/*
 * Function1 that takes an error and passes it, with the held plugin controller and
 * read-characteristic request, to PluginController.r, returning whatever that call returns.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.signify.hue.flutterreactiveble.PluginController;
import com.signify.hue.flutterreactiveble.ProtobufModel;

public final class ReadErrorHandler implements Function1 {
    public final PluginController pluginController;
    public final ProtobufModel.ReadCharacteristicRequest request;

    public ReadErrorHandler(PluginController pluginController, ProtobufModel.ReadCharacteristicRequest readCharacteristicRequest) {
        this.pluginController = pluginController;
        this.request = readCharacteristicRequest;
    }

    @Override
    public final Object invoke(Object error) {
        // The cast requires the argument to be a Throwable; any other type throws
        // ClassCastException.
        return PluginController.r(this.pluginController, this.request, (Throwable) error);
    }
}
