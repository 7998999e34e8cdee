/*
 * Coroutine continuation that resumes AiViewModel.requestCheckRepeat: each invokeSuspend stores
 * the result, sets the top bit of label and calls requestCheckRepeat again with false and itself.
 */
package unnamed;

@DebugMetadata(c = "com.welririx.trimphotolib.module.checkrepeat.viewmodels.CheckRepeatSimilarViewModel", f = "CheckRepeatSimilarViewModel.kt", l = 48, m = "requestCheckRepeat")
public final class RequestCheckRepeatContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AiViewModel viewModel;

    public RequestCheckRepeatContinuation(AiViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return AiViewModel.requestCheckRepeat(this.viewModel, false, this);
    }
}
