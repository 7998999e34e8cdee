/*
 * Continuation for suspending and resuming coordinator.fetchPlayUrl; it stores a url local, the
 * value passed in on resumption and the state label.
 */
package unnamed;

@DebugMetadata(c = "com.lorviro.nativevideo.modules.media.miracast.controller.GoogleCastVideoPlaybackCoordinator", f = "GoogleCastVideoPlaybackCoordinator.kt", l = {115}, m = "authorizePlayUrl")
public final class AuthorizePlayUrlContinuation extends Continuation2 {
    public String url;
    public Object result;
    public int label;
    public final CastPlayResolver coordinator;

    public AuthorizePlayUrlContinuation(CastPlayResolver coordinator, Continuation2 continuation) {
        super(continuation);
        this.coordinator = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the call as a resumption, so fetchPlayUrl continues with
        // this object rather than starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.coordinator.fetchPlayUrl(null, null, null, this);
    }
}
