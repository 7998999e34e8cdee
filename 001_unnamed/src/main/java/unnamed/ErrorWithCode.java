/*
 * Exception carrying a message, a cause, an integer code and a timestamp in milliseconds, all
 * fixed at construction.
 */
package unnamed;

import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableSet;

public class ErrorWithCode extends Exception {
    public final int code;
    public final long timestampMillis;
    static {
        ImmutableSet.of(0, 1, 2, 3, 4);
        Util.intToStringMaxRadix(5);
    }

    public ErrorWithCode(String s, Throwable th, int i, long j) {
        super(s, th);
        this.code = i;
        this.timestampMillis = j;
    }
}
