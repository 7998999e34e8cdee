package unnamed

import android.view.View
import com.welririx.trimphotolib.module.panorama.PanoramaImageActivity

/** The gyroscope switch of the panorama page: turns motion tracking on or off. */
class GyroscopeSwitchClickListener(private val activity: PanoramaImageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.gyroscopeEnabled = !activity.gyroscopeEnabled
        activity.updateGyroscopeState()
    }
}
