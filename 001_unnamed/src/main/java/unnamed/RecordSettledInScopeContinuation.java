/*
 * Continuation for the suspending recordSettledInScope function, holding its locals across
 * suspension points. When resumed, it stores the result, sets the sign bit of savedFlag and calls
 * the function again with itself.
 */
package unnamed;

@DebugMetadata(c = "com.welririx.trimphotolib.upload.PhotoUploadCompletionService", f = "PhotoUploadCompletionService.kt", l = {260, 266, 270, 272}, m = "recordSettledInScope")
public final class RecordSettledInScopeContinuation extends ContinuationImpl {
    public final PhotoUploadCompletionService service;
    public int savedFlag;
    public Object savedResult;
    public long savedTimestamp;
    public boolean savedCondition;
    public PhotoUploadCompletionService savedService;

    public RecordSettledInScopeContinuation(PhotoUploadCompletionService ai, ContinuationImpl k) {
        super(k);
        service = ai;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        savedResult = obj;
        // The sign bit tells recordSettledInScope that it is being resumed rather than called
        // fresh.
        savedFlag |= Integer.MIN_VALUE;
        return PhotoUploadCompletionService.recordSettledInScope(service, false, false, this);
    }
}
