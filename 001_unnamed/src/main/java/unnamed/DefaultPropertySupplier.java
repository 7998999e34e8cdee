/*
 * Function0 that returns SharedDefaults.defaultValue, read anew at each call rather than captured
 * once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultPropertySupplier implements Function0 {
    @Override // unnamed.Function0
    public final Object invoke() {
        return SharedDefaults.defaultValue;
    }
}
