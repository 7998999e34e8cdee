/*
 * Holds the suspended state of the limiter's map coroutine, keeping the mapper, the iterator, and
 * the source and mapped lists across suspension. On resume, invokeSuspend stores the result, sets
 * the label's sign bit to mark a resumption, and calls map again with this continuation, passing
 * null and zero for the other arguments because map reads its saved state from here.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.welririx.trimphotolib.backup.domain.service.BackupFileHashExecutionLimiter", f = "BackupFileHashExecutionLimiter.kt", l = {36}, m = "map")
public final class MapContinuation<T, R> extends ContinuationImpl {
    public Function1 mapper;
    public Iterator iterator;
    public List mapped;
    public List source;
    public Object result;
    public int label;
    public final BackupFileHashExecutionLimiter limiter;

    public MapContinuation(BackupFileHashExecutionLimiter backupFileHashExecutionLimiter, ContinuationImpl continuation) {
        super(continuation);
        this.limiter = backupFileHashExecutionLimiter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.limiter.map(null, 0, null, this);
    }
}
