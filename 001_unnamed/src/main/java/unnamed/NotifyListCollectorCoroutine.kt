package unnamed

import androidx.lifecycle.flowWithLifecycle

/**
 * Redraws the rows of the date album page whose photos changed elsewhere (the page's
 * photo-notify flow), with the notice's payload, while the page is at least STARTED; a removal notice (the bottom
 * bar's Remove from album) goes to the page's own removal handler, which drops the photos and refreshes the header.
 */
class NotifyListCollectorCoroutine(private val fragment: DateAlbumDetailFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.titleUi.photoNotifyFlow
            .flowWithLifecycle(fragment.lifecycle)
            .collect { notice ->
                if (notice.mIsRemove == true) return@collect fragment.previewListener.onPhotosNotified(notice)
                notice.ids?.forEach { fragment.photoAdapter?.refreshItemById(it, notice.paysLoad) }
            }
    }
}
