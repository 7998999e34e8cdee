/*
 * Kotlin no-argument function returning the current wall-clock time in milliseconds, boxed as a
 * Long.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }
}
