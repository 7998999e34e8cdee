/*
 * Exposes a single constant, DEFAULT_LOG_LEVEL, which is fixed to Kl2.QUIET.
 */
package unnamed;

public final class LogConfig {
    public static final Kl2 DEFAULT_LOG_LEVEL = Kl2.QUIET;
}
