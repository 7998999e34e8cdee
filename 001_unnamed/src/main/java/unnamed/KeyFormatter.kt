package unnamed

/** Writes a numeric key after its prefix, as the pages' fragment tags do ("f" + id). */
object KeyFormatter {
    fun format(key: Long, prefix: String): String = prefix + key
}
