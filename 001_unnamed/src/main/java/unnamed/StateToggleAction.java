/*
 * Unboxes the boolean argument and passes it to AppConfig.update along with the holder's current
 * value, two nulls and 13. A null argument throws on unboxing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateToggleAction implements Function1<Boolean, Unit> {
    @Override
    public final Unit invoke(Boolean expooledState) {
        boolean expooled = expooledState.booleanValue();
        int flags = AppConfig.flags;
        AppConfig.update(AppConfig.getHolder().get(), expooled, null, null, 13);

        return Unit.INSTANCE;
    }
}
