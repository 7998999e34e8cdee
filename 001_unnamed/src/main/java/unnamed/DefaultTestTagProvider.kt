package unnamed

/** Supplies the default test tag. */
object DefaultTestTagProvider : () -> String {
    /**
     * Always returns the same constant, so every default tag is identical.
     */
    override fun invoke(): String = "DEFAULT_TEST_TAG"
}
