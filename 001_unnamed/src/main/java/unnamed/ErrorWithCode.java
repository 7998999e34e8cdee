package unnamed;

public class ErrorWithCode extends Exception {
    public final int code;
    public final long timestampMillis;
    static {
        KeySet.of(0, 1, 2, 3, 4);
        ArrayUtil2.keyFor(5);
    }

    /**
     * Carries a numeric code and a millisecond timestamp alongside the message and cause.
     */
    public ErrorWithCode(String s, Throwable th, int i, long j) {
        super(s, th);
        this.code = i;
        this.timestampMillis = j;
    }
}
