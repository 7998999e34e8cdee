/*
 * Either launches ResumeContinuationBlock in the binder's scope, or resumes the continuation with
 * true, but only while it is still active.
 */
package unnamed

import kotlinx.coroutines.launch

class ResumeContinuationAction(
    val launchCoroutine: Boolean,
    val scope: ViewModelBinder,
    val continuation: ResumableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (launchCoroutine) {
            scope.scope.launch(block = ResumeContinuationBlock(scope, continuation, null))
        } else if (continuation.isActive) {
            continuation.resumeWith(Result.success(true))
        }
    }
}
