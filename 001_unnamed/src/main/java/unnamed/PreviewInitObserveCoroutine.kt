/*
 * Suspends while collecting the global sync bus, feeding each event to a collector bound to this
 * view model and layout.
 */
package unnamed

import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout

internal suspend fun PreviewContainerViewModel?.previewInitObserve(controlLayout:PreviewControlLayout) {
    GlobalDataSyncBus.globalSyncFlow.collect(PreviewGlobalDataSyncCollector(this,controlLayout))
}
