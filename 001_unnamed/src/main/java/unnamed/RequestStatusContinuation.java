/*
 * Resume point for ThumbnailStatusPollingController.requestStatus: on resumption it saves the
 * result and calls requestStatus again with itself as the continuation.
 */
package unnamed;

@DebugMetadata(c = "com.welririx.trimphotolib.views.gallery.thumbnail.ThumbnailStatusPollingController", f = "ThumbnailStatusPollingController.kt", l = 136, m = "requestStatus")
public final class RequestStatusContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ThumbnailStatusPollingController this$0;

    public RequestStatusContinuation(ThumbnailStatusPollingController controller, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label on every resume while keeping its low bits.
        this.label |= Integer.MIN_VALUE;
        return ThumbnailStatusPollingController.requestStatus(this.this$0, null, this);
    }
}
