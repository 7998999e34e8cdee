/*
 * Saved state for a suspended scan call on ReleaseSpaceScanner: the fields keep its locals, such
 * as entries and byte counts, between suspensions, and labelBits tracks the resume point.
 */
package unnamed;

import java.util.List;

@SuspendDebugInfo(c = "com.welririx.trimphotolib.module.releasespace.domain.ReleaseSpaceScanner", f = "ReleaseSpaceScanner.kt", l = {31, 38, 48}, m = "scan")
public final class ScanContinuation extends SuspendContinuation {
    public ReleaseSpaceScanner owner;
    public Object scanResult;
    public List entries;
    public long startBytes;
    public long endBytes;
    public long totalBytes;
    public Object rawResult;
    public int labelBits;
    public final ReleaseSpaceScanner scanner;

    public ScanContinuation(ReleaseSpaceScanner scanner, SuspendContinuation completion) {
        super(completion);
        this.scanner = scanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resume the value is stored and labelBits gets its top bit set, then scan is
        // re-entered with null and this same object, so the saved fields travel back into it.
        this.rawResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.scanner.scan(null, this);
    }
}
