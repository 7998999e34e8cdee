/*
 * Throwable carrying a string code, a message and untyped details.
 */
package unnamed

class CodedException3(
    val code: String,
    override val message: String?,
    details: String?
) : Throwable() {
    val details: Any? = details
}
