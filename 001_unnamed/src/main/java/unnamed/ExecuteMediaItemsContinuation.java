/*
 * Suspension state for ScanMediaForBackupUseCase.executeMediaItems. L$0 and L$1 keep values across
 * a suspension, and label records the resume point. invokeSuspend stores the result, sets the sign
 * bit of label and calls executeMediaItems again with a null first argument and this object.
 */
package unnamed;

import java.util.ArrayList;

@DebugInfo(c = "com.welririx.trimphotolib.backup.application.usecase.ScanMediaForBackupUseCase", f = "ScanMediaForBackupUseCase.kt", l = 616, m = "executeMediaItems")
public final class ExecuteMediaItemsContinuation extends ContinuationImpl {
    public ScanMediaForBackupUseCase L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final ScanMediaForBackupUseCase this$0;

    public ExecuteMediaItemsContinuation(ScanMediaForBackupUseCase scanMediaForBackupUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = scanMediaForBackupUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeMediaItems(null, this);
    }
}
