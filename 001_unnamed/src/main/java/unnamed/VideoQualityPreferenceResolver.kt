package unnamed

/**
 * The video quality the user prefers, once resolved for the signed-in account. A logout drops it and starts a new
 * generation, so that a resolution still running for the old account is not kept.
 */
object VideoQualityPreferenceResolver {
    val lock = Any()

    var resolvedPreferredLevel: Int? = null

    var cacheGeneration: Long = 0L
}
