package unnamed;

/**
 * The static block always sets defaultConcurrency to 0.
 */
public final class CoroutineFlowDefaults {
    public static final int defaultConcurrency;

    static {
        defaultConcurrency = 0;
        SystemPropertyReader.readInt("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
