/*
 * Sends the first selected id from the bottom operation view into the title UI's album id flow,
 * then leaves selection mode.
 */
package unnamed

import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

suspend fun albumCoverSetupCoroutine(bottomOperationView: PhotoBottomOperationView) {
    val mActivityViewModelWeakRef = bottomOperationView.mActivityViewModelWeakRef
    val activityViewModel = mActivityViewModelWeakRef?.get()
    if (activityViewModel != null) {
        val titleUi = activityViewModel.titleUi
        if (titleUi != null) {
            val mutableSharedFlow = titleUi.albumIdFlow
            if (mutableSharedFlow != null) {
                val list: List<Long>? = bottomOperationView.ids
                val aLong = list?.firstOrNull()
                // An empty or null selection still emits, with 0L as the id.
                val longAlbumId = aLong ?: 0L
                mutableSharedFlow.emit(longAlbumId)
            }
        }
    }
    // This runs even when the view model reference is cleared or a flow is missing.
    bottomOperationView.exitSelected()
}
