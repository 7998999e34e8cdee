/*
 * Kind 0 returns the text after the last slash; other kinds test that the text is not blank.
 */
package unnamed

class PathTextFunction(
    private val kind: Int,
) : Function1<String, Any?> {
    override fun invoke(it: String): Any? = when (kind) {
        0 -> StringUtils2.substringAfterLast(it, "/")
        else -> !StringUtils2.isBlank(it)
    }
}
