/*
 * Resumes a pending continuation with the received PlayTokenModel and returns VoidResult.INSTANCE.
 * Any other argument type throws ClassCastException before resuming.
 */
package unnamed;

import com.lorviro.nativevideo.entity.PlayTokenModel;

public final class PlayTokenResume implements OneArgFunction {
    public final PendingContinuation continuation;

    public PlayTokenResume(PendingContinuation pendingContinuation) {
        this.continuation = pendingContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        PlayTokenModel playTokenModel = (PlayTokenModel) obj;
        this.continuation.resumeWith(playTokenModel);
        return VoidResult.INSTANCE;
    }
}
