package unnamed;

/**
 * The static block sets defaultConcurrency from a system property.
 */
public final class CoroutineFlowDefaults {
    public static final int defaultConcurrency;

    static {
        defaultConcurrency = SystemPropertyReader.readInt("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
