/*
 * A Throwable whose message is supplied at construction and exposed through message.
 */
package unnamed

internal class ErrorWithMessage(
    code: String,
    override val message: String?,
    sourceCode: String?
) : Throwable()
