/*
 * Routes an activity result to whichever request the binder is waiting on: a pending delete first,
 * otherwise a pending gallery request.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.launch

class DeleteConsentResultCallback(@JvmField val owner: ViewModelBinder) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val pending = owner.pendingDelete
        if (pending != null) {
            // Cleared before the launch, so a later result cannot finish the same delete again.
            owner.pendingDelete = null
            owner.scope.launch { onDeleteResult(owner, pending, result) }
            return
        }
        val request = owner.pendingRequest ?: return
        owner.pendingRequest = null
        owner.deliverResult(GalleryRequestHolder.toResult(request, result.resultCode))
    }
}
