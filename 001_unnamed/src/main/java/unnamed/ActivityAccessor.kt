/*
 * Wraps an activity as a no-argument function chosen by type: zero returns it cast to the map list
 * screen, otherwise it pauses that picker's image requests and returns Unit.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMActivity
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

class ActivityAccessor(
    val activity: BaseVMActivity<*, *>,
    val type: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return if (type == 0) {
            activity as PhotoMapListActivity
        } else {
            (activity as SelectLocalPhotoActivity).imageRequestManager.pauseRequests()
            Unit
        }
    }
}
