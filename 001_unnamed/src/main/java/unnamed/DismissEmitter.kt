package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView
import kotlinx.coroutines.flow.FlowCollector

class DismissEmitter(private val view: RecycleBinView) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Every emission dismisses the current job handle; a null handle is ignored.
        this.view.jobHandle?.dismiss()
    }
}
