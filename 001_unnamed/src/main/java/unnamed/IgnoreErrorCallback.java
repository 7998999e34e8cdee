/*
 * Two-argument callback that casts its arguments to Integer and String, throwing
 * ClassCastException on other types, then ignores them and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IgnoreErrorCallback implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        Integer index = (Integer) first;
        String text = (String) second;
        return Unit.INSTANCE;
    }
}
