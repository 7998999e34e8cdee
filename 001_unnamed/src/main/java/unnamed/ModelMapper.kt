package unnamed

// Holds two callbacks; [kind] selects the one that runs.
class ModelMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> {
                val session = input as FnCacheHttpProxySession
                // Yields null when the session has no cache directory.
                session.cacheDirectory?.let(::ResourceCache)
            }
            else -> Unit
        }
}
