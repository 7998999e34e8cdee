/*
 * Returns a new Flutter StandardMessageCodec on each invoke call, never a shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import io.flutter.plugin.common.StandardMessageCodec;

public final class StandardMessageCodecFactory2 implements Function0 {
    @Override
    public final Object invoke() {
        return new StandardMessageCodec();
    }
}
