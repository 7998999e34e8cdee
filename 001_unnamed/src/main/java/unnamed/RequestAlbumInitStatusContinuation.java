/*
 * Resume state for the requestAlbumInitStatus suspend function: invokeSuspend saves the result,
 * sets the label's sign bit to mark a resumption, and calls the function again with itself.
 */
package unnamed;

@DebugMetadata(c = "com.welririx.trimphotolib.ext.ViewModelExtKt", f = "ViewModelExt.kt", l = {26}, m = "requestAlbumInitStatus")
public final class RequestAlbumInitStatusContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public RequestAlbumInitStatusContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ViewModelExtKt.requestAlbumInitStatus(this);
    }
}
