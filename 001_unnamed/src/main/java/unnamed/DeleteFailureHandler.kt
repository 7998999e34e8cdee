/*
 * Handles a failed delete preparation. It logs the result's class and forwards the result to the
 * binder's result callback. It then runs and clears any pending callback and resets error
 * suppression.
 */
package unnamed

class DeleteFailureHandler(
    private val receiver: ViewModelBinder
) : Function1<GalleryRequestHolder.RecognitionResult, Unit> {
    override fun invoke(p1: GalleryRequestHolder.RecognitionResult) {
        AppLogger.getInstance().verbose(
            "GalleryDeleteWithLocalExec",
            "[delete_with_local] execution_preparation_failure result=${p1.javaClass.simpleName}"
        )
        // A RecognitionError is withheld from onResult only while suppressError is set; every
        // other result reaches it.
        if (!(receiver.suppressError && p1 is GalleryRequestHolder.RecognitionResult.RecognitionError)) {
            receiver.onResult.invoke(p1)
        }
        receiver.pendingCallback?.invoke(p1)
        // Clearing the callback and the flag after each use means they apply to this one failure
        // only.
        receiver.pendingCallback = null
        receiver.suppressError = false
    }
}
