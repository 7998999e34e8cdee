/*
 * Resume state for PicLibViewModel.requestRestorePics: invokeSuspend records the result and sets
 * the label's sign bit so the function knows it is resuming. It then calls the function again with
 * the stored view model, a null argument and this continuation, and returns whatever that call
 * returns.
 */
package unnamed;

@DebugMetadata(c = "com.welririx.trimphotolib.module.gallery.PicLibViewModel", f = "PicLibViewModel.kt", l = 613, m = "requestRestorePics")
public final class RequestRestorePicsContinuation extends ContinuationImpl {
    public Object result;
    public final PicLibViewModel viewModel;
    public int label;

    public RequestRestorePicsContinuation(PicLibViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        this.label |= Integer.MIN_VALUE;
        Object result = PicLibViewModel.requestRestorePics(this.viewModel, null, this);
        return result;
    }
}
