/*
 * Holds the suspended state of preparePlayLink between suspension points: the resumed result and
 * the saved values.
 */
package unnamed;

@DebugMetadata(c = "com.lorviro.nativevideo.modules.media.miracast.controller.GoogleCastVideoPlaybackCoordinator", f = "GoogleCastVideoPlaybackCoordinator.kt", l = {43, 291, 51, 59, 71}, m = "preparePlayLink")
public final class PreparePlayLinkContinuation extends ContinuationImpl {
    public final GoogleCastVideoPlaybackCoordinator owner;
    public int labelFlags;
    public Object result;
    public Object playUrl;
    public Object session;
    public Object savedValue;

    public PreparePlayLinkContinuation(GoogleCastVideoPlaybackCoordinator owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is stored and the top bit of labelFlags is set before preparePlayLink
        // is re-entered with this object and a null first argument.
        this.labelFlags |= Integer.MIN_VALUE;
        return this.owner.preparePlayLink(null, this);
    }
}
