package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Callback that takes an Integer code and a String message, ignores both, resumes the held
 * continuation with null and returns Unit.
 */
public final class ResumeWithNullFunction implements Function2 {
    public final SafeContinuation continuation;

    public ResumeWithNullFunction(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object code, Object message) {
        // The casts still run, so an argument of the wrong type throws before the resume.
        Integer status = (Integer) code;
        String text = (String) message;
        this.continuation.resumeWith(null);
        return Unit.INSTANCE;
    }
}
