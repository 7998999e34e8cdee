/*
 * Process-wide holder of the current ViewMapper, starting at ViewMapper.Defaults.INSTANCE.
 * AtomicReference lets threads read and swap the value without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class StateRegistry {
    public static final AtomicReference<ViewMapper> currentState = new AtomicReference<>(ViewMapper.Defaults.INSTANCE);
}
