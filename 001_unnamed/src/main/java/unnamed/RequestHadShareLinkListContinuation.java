/*
 * Kotlin coroutine continuation for AlbumViewModel.requestHadShareLinkList. It holds the state
 * machine's label and the result of the last suspension, and resuming re-enters that function with
 * this object.
 */
package unnamed;

@DebugMetadata(c = "com.welririx.trimphotolib.module.album.viewmodel.AlbumViewModel", f = "AlbumViewModel.kt", l = 205, m = "requestHadShareLinkList")
public final class RequestHadShareLinkListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AlbumViewModel viewModel;

    public RequestHadShareLinkListContinuation(AlbumViewModel albumViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = albumViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption with this continuation, not a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return AlbumViewModel.requestHadShareLinkList(this.viewModel, null, this);
    }
}
