package unnamed

/** Keys scoped to the signed-in account and NAS. */
object ScopedKeys {
    fun of(key: String): String = UserSession.scopedKey(key)
}
