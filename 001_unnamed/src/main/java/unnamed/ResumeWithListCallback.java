package unnamed;

import java.util.List;

public final class ResumeWithListCallback implements Sk0 {
    public final xH1 continuation;

    public ResumeWithListCallback(xH1 continuation) {
        this.continuation = continuation;
    }

    /**
     * Always returns Xi2.a. A null list is never forwarded; the continuation is resumed with e50.d
     * instead.
     */
    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        xH1 continuation = this.continuation;
        if (list != null) {
            continuation.resumeWith(list);
            return Xi2.a;
        }
        continuation.resumeWith(e50.d);
        return Xi2.a;
    }
}
