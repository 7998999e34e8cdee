/*
 * Keeps the suspended state of scanAndStartUpload between suspension points: coordinator, context,
 * page index, count and resumed result.
 */
package unnamed;

import android.content.Context;

@DebugMetadata(c = "com.welririx.trimphotolib.backup.application.BackupCoordinator", f = "BackupCoordinator.kt", l = {1028, 1033}, m = "scanAndStartUpload")
public final class ScanAndUploadContinuation extends ContinuationImpl {
    public final BackupCoordinator coordinator;
    public int stage;
    public BackupCoordinator ownerCoordinator;
    public Context context;
    public Object result;
    public int pageIndex;
    public int count;
    public int labelFlags;

    public ScanAndUploadContinuation(BackupCoordinator coordinator, ContinuationImpl completion) {
        super(completion);
        this.coordinator = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the top bit of labelFlags, then re-enters
        // scanAndStartUpload with this object and a null first argument.
        this.labelFlags |= Integer.MIN_VALUE;
        return this.coordinator.scanAndStartUpload(null, this);
    }
}
