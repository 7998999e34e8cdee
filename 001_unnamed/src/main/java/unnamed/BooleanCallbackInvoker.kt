/*
 * Binds a fixed Boolean to the callback, so callers pass only the completion lambda.
 */
package unnamed

class BooleanCallbackInvoker(
    val callback: StateUpdateFunction2,
    val value: Boolean,
) : (() -> Unit) -> Unit {
    override fun invoke(onFinished: () -> Unit) {
        callback.invoke(value, onFinished)
    }
}
