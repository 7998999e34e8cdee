/*
 * Two-argument callback that resumes a continuation with a play-request result. The result has a
 * null first field, the error code cast to Integer and the error text cast to String.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ContinuationResumer implements Function2 {
    public final SafeContinuation continuation;

    public ContinuationResumer(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object errorCode, Object errorText) {
        CastPlayResolver.PlayRequestResult result = new CastPlayResolver.PlayRequestResult(null, (Integer) errorCode, (String) errorText);
        continuation.resumeWith(result);

        return Unit.INSTANCE;
    }
}
