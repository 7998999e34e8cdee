/*
 * Holds no state, so the two constants differ only by identity.
 */
package unnamed;

// Two distinct shared instances.
public final class SentinelHolder {
    public static final SentinelHolder FIRST = new SentinelHolder();
    public static final SentinelHolder SECOND = new SentinelHolder();
}
