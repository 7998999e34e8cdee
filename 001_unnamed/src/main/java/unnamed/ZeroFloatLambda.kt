/*
 * A function object that returns 0f on every call.
 */
package unnamed

object ZeroFloatLambda : () -> Float {
    override fun invoke() = 0f
}
