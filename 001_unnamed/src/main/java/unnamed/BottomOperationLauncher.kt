package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class BottomOperationLauncher(private val view: PhotoBottomOperationView, private val items: List<PhotoItem>): Function0<Unit> {

    override fun invoke() {
        view.flowLaunch {
            BottomLabelsUpdateAction(items).invoke()
        }
        // This runs immediately, not after the launched label update has finished.
        view.updateState()
    }
}
