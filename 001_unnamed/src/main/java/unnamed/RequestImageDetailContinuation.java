/*
 * Holds the suspended state of a loadPhotoDetail call on one PreviewContainerViewModel. L$0 and
 * L$1 carry locals across the suspension, and result receives the value it is resumed with.
 */
package unnamed;

@ZN(c = "com.welririx.trimphotolib.module.preview.PreViewContainerModel", f = "PreViewContainerModel.kt", l = {130}, m = "requestImageDetail")
public final class RequestImageDetailContinuation extends dK {
    public Long L$0;
    public PreviewContainerViewModel L$1;
    public Object result;
    public final PreviewContainerViewModel this$0;
    public int label;

    public RequestImageDetailContinuation(PreviewContainerViewModel viewModel, dK continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label tells the re-entered loadPhotoDetail that it is resuming
        // with this continuation, not starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return PreviewContainerViewModel.loadPhotoDetail(this.this$0, null, this);
    }
}
