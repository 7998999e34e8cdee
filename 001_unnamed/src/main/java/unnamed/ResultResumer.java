/*
 * Two-argument callback that resumes the held continuation with a kg2 built from null, the Integer
 * and the String, and then returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ResultResumer implements gl0 {

    public final xH1 continuation;

    public ResultResumer(xH1 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Integer num = (Integer) first;
        String str = (String) second;
        this.continuation.resumeWith(new kg2<>(null, num, str));
        return Unit.INSTANCE;
    }
}
