/*
 * Holds the suspended state of BackupViewModel.queryNasStorageAccess. On resume it stores the
 * incoming result, sets the top bit of stateFlags, and calls that method again with itself as the
 * continuation.
 */
package unnamed;

import com.welririx.trimphotolib.module.backup.BackupViewModel;

@ZN(c = "com.welririx.trimphotolib.module.backup.BackupViewModel", f = "BackupViewModel.kt", l = {139, 142, 144, 149}, m = "refreshNasStorageAccessSnapshot")
public final class BackupStorageRefreshContinuation extends dK {
    public Object savedResult;
    public int stateFlags;
    public int savedLabel;
    public Object savedStorage;
    public final BackupViewModel viewModel;

    public BackupStorageRefreshContinuation(BackupViewModel backupViewModel, dK continuation) {
        super(continuation);
        this.viewModel = backupViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // The sign bit marks this frame as being resumed and leaves the lower bits unchanged.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.viewModel.queryNasStorageAccess(this);
    }
}
