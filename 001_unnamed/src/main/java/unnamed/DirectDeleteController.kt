/*
 * Routes a delete preparation to one of three paths: the system consent sheet through
 * launchIntentSender, an in-app confirmation followed by the delete, or the failure callbacks. All
 * work is injected as lambdas, so the class holds no state. After a consent sheet returns,
 * onConfirmResult takes the result code and either retries the delete or reports cancellation.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.IntentSenderRequest

class DirectDeleteController(
    private val launchIntentSender: (IntentSenderRequest, GalleryRequestHolder.DeletePreparation.DirectDelete?) -> Unit,
    private val requestDirectDeleteConfirmation: suspend (GalleryRequestHolder.DeletePreparation.DirectDelete, Boolean) -> Boolean,
    private val resolvePreparationFailure: (GalleryRequestHolder.DeletePreparation) -> GalleryRequestHolder.RecognitionResult,
    private val resolveDirectDeleteCancellation: (GalleryRequestHolder.DeletePreparation.DirectDelete) -> GalleryRequestHolder.RecognitionResult,
    private val onPreparationFailure: (GalleryRequestHolder.RecognitionResult) -> Unit,
    private val onDeleteResult: (GalleryRequestHolder.RecognitionResult) -> Unit,
    private val executeDirectDelete: suspend (android.content.Context, GalleryRequestHolder.DeletePreparation.DirectDelete) -> GalleryRequestHolder.DirectDeleteOutcome
) {
    suspend fun resolveDelete(
        context: android.content.Context,
        preconditionResult: GalleryRequestHolder.DeletePreparation
    ) {
        // NeedsUserConsent launches its pending intent with a null second argument. The consent
        // path in performDirectDelete passes the approved item instead.
        when (preconditionResult) {
            is GalleryRequestHolder.DeletePreparation.NeedsUserConsent ->
                launchIntentSender(
                    IntentSenderRequest.Builder(preconditionResult.pendingIntent.intentSender).build(),
                    null
                )

            is GalleryRequestHolder.DeletePreparation.DirectDelete -> {
                val confirmed = requestDirectDeleteConfirmation(preconditionResult, true)
                // A declined confirmation is turned into a cancellation result and reported
                // through onDeleteResult. Failures use onPreparationFailure instead.
                if (confirmed) {
                    performDirectDelete(context, preconditionResult)
                } else {
                    onDeleteResult(resolveDirectDeleteCancellation(preconditionResult))
                }
            }

            is GalleryRequestHolder.DeletePreparation.Unsupported,
            is GalleryRequestHolder.DeletePreparation.Failed -> onPreparationFailure(resolvePreparationFailure(preconditionResult))
        }
    }

    /**
     * The delete either finishes with a result or asks for consent, and only Finished reaches
     * onDeleteResult. ConsentRequired launches the sheet together with outcome.approved.
     */
    suspend fun performDirectDelete(
        context: android.content.Context,
        approvedResult: GalleryRequestHolder.DeletePreparation.DirectDelete
    ) {
        when (val outcome = executeDirectDelete(context, approvedResult)) {
            is GalleryRequestHolder.DirectDeleteOutcome.Finished -> {
                onDeleteResult(outcome.result)
            }

            is GalleryRequestHolder.DirectDeleteOutcome.ConsentRequired ->
                launchIntentSender(
                    IntentSenderRequest.Builder(outcome.consentRequest.intentSender).build(),
                    outcome.approved
                )
        }
    }

    companion object {
        /**
         * Declared as an extension in the companion object, so it needs a controller receiver.
         * RESULT_OK runs performDirectDelete again, which can ask for consent again. Any other
         * code, such as RESULT_CANCELED, reports cancellation.
         */
        suspend fun DirectDeleteController.onConfirmResult(
            context: android.content.Context,
            pendingApprovedResult: GalleryRequestHolder.DeletePreparation.DirectDelete,
            resultCode: Int
        ) {
            if (resultCode == Activity.RESULT_OK) {
                performDirectDelete(context, pendingApprovedResult)
            } else {
                onDeleteResult(resolveDirectDeleteCancellation(pendingApprovedResult))
            }
        }
    }
}
