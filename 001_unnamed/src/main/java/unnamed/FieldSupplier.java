/*
 * Function that returns the host's frameView on each invoke. It reads the field anew every time,
 * so later assignments are seen.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FieldSupplier implements Function0 {
    public final FrameTransitionHost source;

    public FieldSupplier(FrameTransitionHost frameTransitionHost) {
        this.source = frameTransitionHost;
    }

    @Override
    public final Object invoke() {
        return this.source.frameView;
    }
}
