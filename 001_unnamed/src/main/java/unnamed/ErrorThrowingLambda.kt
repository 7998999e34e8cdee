/*
 * A one-argument function that throws NullPointerException on every call, whatever it receives.
 */
package unnamed

class ErrorThrowingLambda(val owner: Owner) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Nothing {
        throw NullPointerException()
    }
}
