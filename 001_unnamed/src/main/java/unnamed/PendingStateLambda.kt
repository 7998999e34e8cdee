/*
 * A no-argument callback that returns normally only when both fields of state are null; its second
 * constructor argument is never stored.
 */
package unnamed

class PendingStateLambda(private val state: PendingState, unused: androidx.compose.ui.platform.a) : Function0<Unit> {

    // 任一项不为空时抛出 NullPointerException
    override fun invoke() {
        state.primary?.let {
            throw NullPointerException()
        }
        state.secondary?.let {
            throw NullPointerException()
        }
    }
}
