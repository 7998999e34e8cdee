/*
 * Function0 that returns a new Flutter StandardMessageCodec on every invoke call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import io.flutter.plugin.common.StandardMessageCodec;

public final class StandardMessageCodecFactory implements Function0 {

    @Override
    public final Object invoke() {
     return new StandardMessageCodec();
    }
}
