/*
 * Saved state for a suspended performScan call: the fields keep its locals between suspensions and
 * labelBits tracks where it resumes.
 */
package unnamed;

import java.util.List;

@SuspendDebugInfo(c = "com.welririx.trimphotolib.module.releasespace.viewmodel.ReleaseSpaceViewModel", f = "ReleaseSpaceViewModel.kt", l = {710, 723}, m = "performScan")
public final class PerformScanContinuation extends SuspendContinuation {
    public FilterSet owner;
    public List entries;
    public boolean scanning;
    public long startTime;
    public Object rawResult;
    public int labelBits;
    public final FilterSet viewModel;

    public PerformScanContinuation(FilterSet viewModel, SuspendContinuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.rawResult = obj;
        // performScan is re-entered with false and this same object, so the stored result, the
        // flagged labelBits and the saved fields travel back into it.
        this.labelBits |= Integer.MIN_VALUE;
        return this.viewModel.performScan(false, this);
    }
}
