package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument function that does nothing and returns Kotlin's Unit.
 */
public final class ReturnUnitProvider implements Function0 {
    @Override // unnamed.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
