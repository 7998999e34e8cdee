/*
 * Ignores each emitted value and dismisses view.jobHandle if it is set at that moment.
 */
package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView
import kotlinx.coroutines.flow.FlowCollector

class DismissEmitter(private val view: RecycleBinView) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        this.view.jobHandle?.dismiss()
    }
}
