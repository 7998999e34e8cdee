package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

public final class ResumeWithListCallback implements Function1 {
    public final xH1 continuation;

    public ResumeWithListCallback(xH1 continuation) {
        this.continuation = continuation;
    }

    /**
     * Always returns Unit.INSTANCE. A null list is never forwarded; the continuation is resumed with e50.d
     * instead.
     */
    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        xH1 continuation = this.continuation;
        if (list != null) {
            continuation.resumeWith(list);
            return Unit.INSTANCE;
        }
        continuation.resumeWith(e50.d);
        return Unit.INSTANCE;
    }
}
