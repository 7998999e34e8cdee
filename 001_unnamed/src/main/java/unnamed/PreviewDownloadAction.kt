/*
 * Marks the current preview photo as downloading, refreshes the action buttons and registers the
 * photo in CacheMaps; nothing happens when there is no photo item.
 */
package unnamed

import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout

class PreviewDownloadAction(val previewLayout: PreviewControlLayout) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        PreviewControlLayout.bottomBarHeight
        previewLayout.mFragmentViewModel?.photoItem?.apply {
            isDownLoading = true
            previewLayout.updateActionButtons(this)
            CacheMaps.register(listOf(this))
        }
    }
}
