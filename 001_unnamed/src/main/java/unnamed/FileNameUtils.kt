package unnamed

/** Joins of names and texts for Java-style callers. */
object FileNameUtils {
    /** a followed by b; a null part counts as empty. */
    @JvmStatic
    fun concat(a: String?, b: String?): String = a.orEmpty() + b.orEmpty()

    /** [base] and [child] joined by exactly one '/'. */
    @JvmStatic
    fun joinPath(base: String, child: String): String = base.trimEnd('/') + "/" + child.trimStart('/')
}
