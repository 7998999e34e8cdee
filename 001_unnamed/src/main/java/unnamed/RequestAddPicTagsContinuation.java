/*
 * Stores the suspended state of ExploreViewModel.requestAddPicTags. When resumed, it records the
 * result and calls addPicTags again with itself as the continuation.
 */
package unnamed;

@DebugMetadata(c = "com.welririx.trimphotolib.module.explore.ExploreViewModel", f = "ExploreViewModel.kt", l = 460, m = "requestAddPicTags")
public final class RequestAddPicTagsContinuation extends ContinuationImpl {

    public final ExploreViewModel viewModel;
    public int label;
    public Object result;

    public RequestAddPicTagsContinuation(ExploreViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering addPicTags with this continuation.
        label |= Integer.MIN_VALUE;
        return ExploreViewModel.addPicTags(viewModel, null, this);
    }
}
