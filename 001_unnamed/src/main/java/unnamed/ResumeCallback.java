/*
 * Kotlin function that ignores its Throwable argument, calls resumeWith with Unit on the stored
 * Ay, and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResumeCallback implements Function1 {
    public final Ay continuation;

    public ResumeCallback(Ay continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        // Any argument that is not a Throwable fails this cast, while null passes.
        Throwable throwable = (Throwable) o;
        Unit unit = Unit.INSTANCE;
        continuation.resumeWith(unit);
        return unit;
    }
}
