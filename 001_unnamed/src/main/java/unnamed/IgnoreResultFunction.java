package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IgnoreResultFunction implements Function1
{
    @Override
    public final Object invoke(final Object o) {
        // Returns Unit.INSTANCE for every input, null included.
        return Unit.INSTANCE;
    }
}
