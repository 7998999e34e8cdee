package unnamed

internal object TimeSource2 {
    /**
     * Callers read the time through this function value, not through System directly.
     */
    val currentTimeMillisRef: () -> Long = CurrentTimeMillisFunction
}
