/*
 * Ends a bottom-bar operation. In a flowLaunch coroutine it emits the selected photos' ids on the
 * title UI's notify flow, and it leaves selection mode straight away, without waiting for that
 * emit.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class BottomOperationLauncher(private val view: PhotoBottomOperationView, private val items: List<PhotoItem>): Function0<Unit> {

    override fun invoke() {
        view.flowLaunch {
            // The lists redraw the photos whose tags changed.
            view.mActivityViewModelWeakRef?.get()?.titleUi?.photoNotifyFlow
                ?.emit(NotifyPhotos(false, NotifyType.Notify_Normal, items.mapNotNull { it.photoDetail?.id }))
        }
        view.exitSelected()
    }
}
