package unnamed

/** Joins two parts with a separator between them; a null part counts as empty. */
object StringJoiner {
    @JvmStatic
    fun join(first: Any?, separator: String, second: Any?): String = "${first ?: ""}$separator${second ?: ""}"
}
