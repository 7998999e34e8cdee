/*
 * Holds the saved state of a suspended ConcurrencyLimiter.acquire call; when resumed, it stores
 * the result and calls acquire again on its owner, passing itself back.
 */
package unnamed;

@ZN(c = "com.welririx.trimphotolib.backup.domain.service.BackupUploadWindow", f = "BackupUploadWindow.kt", l = {69, 72}, m = "acquire")
public final class AcquireContinuation extends dK {

    public ConcurrencyLimiter limiter;
    public String key;
    public Object result;
    public int label;
    public final ConcurrencyLimiter owner;

    public AcquireContinuation(ConcurrencyLimiter concurrencyLimiter, dK completion) {
        super(completion);
        this.owner = concurrencyLimiter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.acquire(null, this);
    }
}
