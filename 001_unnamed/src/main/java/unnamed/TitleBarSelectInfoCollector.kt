/*
 * Collector that shows each emitted selection info on the activity's title bar, and resets the
 * title bar when the value is null or disabled.
 */
package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.ActivityPhotoBinding
import com.welririx.trimphotolib.module.main.PhotoActivity

import kotlinx.coroutines.flow.FlowCollector

internal class TitleBarSelectInfoCollector(
    private val activity: PhotoActivity,
) : FlowCollector<SelectInfo<*>?> {

    override suspend fun emit(value: SelectInfo<*>?) {
        val info = value
        if (info == null || !info.enable) {
            activity.binding.titleBar.resetTitleBar()
        } else {
            activity.binding.titleBar.updateSelectInfo(info)
        }
    }
}
