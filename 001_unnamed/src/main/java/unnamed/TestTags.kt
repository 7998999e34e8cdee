package unnamed

public object TestTags {
    public val defaultIndex: Int = 0

    /**
     * Runs once, when TestTags is first accessed, for example by reading defaultIndex.
     */
    init {
        androidx.compose.runtime.c_2.d()
        // Creates the local with the default test tag; the instance itself is not kept.
        ProvidableLocal(DefaultTestTagProvider)
    }
}
