/*
 * A Throwable whose message is the value passed to its constructor.
 */
package unnamed

class CodedException(
    code: String,
    override val message: String?,
    details: String?
) : Throwable()
