package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.lorviro.app.App

/**
 * Deletes the local copies of gallery items from the device's MediaStore. On Android 11 and
 * later the system asks the user first (a delete request); below it, items are deleted directly,
 * and a RecoverableSecurityException turns into a consent request for the rest.
 * context: where the content resolver comes from; null means the application context.
 */
class GalleryRequestHolder(private val context: Context?) {

    sealed class RecognitionResult {
        data class Deleted(val count: Int) : RecognitionResult()
        object Cancelled : RecognitionResult()
        data class RecognitionError(val message: String?) : RecognitionResult()
    }

    enum class Action { DELETE }

    /** One local item to delete, addressed by its MediaStore content uri. */
    data class Target(
        val mediaId: String,
        val uri: Uri,
        val mediaType: LocalMediaType,
        val displayName: String,
        val path: String,
        val sizeBytes: Long,
    )

    sealed class DeletePreparation {
        data class NeedsUserConsent(val pendingIntent: PendingIntent, val targets: List<Target>) : DeletePreparation()
        data class DirectDelete(val targets: List<Target>) : DeletePreparation()
        object Unsupported : DeletePreparation()
        data class Failed(val error: Throwable) : DeletePreparation()
    }

    sealed class DirectDeleteOutcome {
        data class Finished(val result: RecognitionResult) : DirectDeleteOutcome()
        data class ConsentRequired(
            val consentRequest: PendingIntent,
            val approved: DeletePreparation.DirectDelete,
        ) : DirectDeleteOutcome()
    }

    /** The planned local delete: the targets in order and the ids that are expected to go. */
    fun plan(
        records: List<Target>,
        expectedRecordIds: List<String>,
        localHashesByMediaId: Map<String, Set<String>>,
        action: Action,
    ): GalleryRequest.LocalDelete = GalleryRequest.LocalDelete(records, expectedRecordIds, action)

    fun prepare(request: GalleryRequest.LocalDelete): DeletePreparation {
        val targets = request.targets
        if (targets.isEmpty()) return DeletePreparation.Unsupported
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return DeletePreparation.DirectDelete(targets)
        return try {
            DeletePreparation.NeedsUserConsent(
                MediaStore.createDeleteRequest(resolverContext().contentResolver, targets.map { it.uri }),
                targets,
            )
        } catch (e: Exception) {
            DeletePreparation.Failed(e)
        }
    }

    /**
     * Deletes the targets one by one. A target the app may not delete without consent stops the
     * run: it and the ones after it are handed back for consent.
     */
    fun executeDirect(context: Context, approved: DeletePreparation.DirectDelete): DirectDeleteOutcome {
        var deleted = 0
        approved.targets.forEachIndexed { index, target ->
            try {
                deleted += context.contentResolver.delete(target.uri, null, null)
            } catch (e: SecurityException) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                    return DirectDeleteOutcome.ConsentRequired(
                        e.userAction.actionIntent,
                        DeletePreparation.DirectDelete(approved.targets.drop(index)),
                    )
                }
                return DirectDeleteOutcome.Finished(RecognitionResult.RecognitionError(e.message))
            }
        }
        return DirectDeleteOutcome.Finished(RecognitionResult.Deleted(deleted))
    }

    private fun resolverContext(): Context = context ?: requireNotNull(App.context)

    companion object {
        /** The system deletes the items of a consent request itself once the user agrees. */
        fun toResult(request: DeletePreparation.NeedsUserConsent, resultCode: Int): RecognitionResult =
            if (resultCode == Activity.RESULT_OK) RecognitionResult.Deleted(request.targets.size)
            else RecognitionResult.Cancelled

        fun resolvePreparationFailure(preparation: DeletePreparation): RecognitionResult =
            RecognitionResult.RecognitionError((preparation as? DeletePreparation.Failed)?.error?.message)

        fun resolveDirectExecutionCancellation(preparation: DeletePreparation.DirectDelete): RecognitionResult =
            RecognitionResult.Cancelled
    }
}
