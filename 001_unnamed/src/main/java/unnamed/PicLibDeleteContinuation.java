/*
 * Saved state for a suspended delete request on a PicLibViewModel. When resumed, it records the
 * result and calls the view model's requestDelete again with itself, so the suspended call can
 * carry on from its stored label.
 */
package unnamed;

import com.welririx.trimphotolib.bean.Ids;

@ContinuationMetadata(c = "com.welririx.trimphotolib.module.gallery.PicLibViewModel", f = "PicLibViewModel.kt", l = 579, m = "requestDelete$trimphotolib_internalRelease")
public final class PicLibDeleteContinuation extends ContinuationImpl {
    public final PicLibViewModel owner;
    public PicLibViewModel viewModel;
    public Ids ids;
    public Object result;
    public int label;

    public PicLibDeleteContinuation(PicLibViewModel picLibViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = picLibViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this re-entry as a resumption rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestDelete$trimphotolib_internalRelease(null, this);
    }
}
