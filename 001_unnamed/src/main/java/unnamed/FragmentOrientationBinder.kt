/*
 * One callback serves two roles, chosen by mode. In mode 0 it reacts to a fragment lifecycle event
 * by posting an enable_landscape app event when the screen's shortest side is under 600dp. In any
 * other mode it shows an IptvLineModel's name in the owning VideoIptvLineView.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorviro.nativevideo.entity.IptvLineModel
import com.lorviro.nativevideo.modules.media.video.views.VideoIptvLineView

class FragmentOrientationBinder(val owner: LifecycleOwner, val mode: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        // Mode 0 requires a Fragment owner and its lifecycle event. Any other mode requires a
        // VideoIptvLineView. A mismatched pairing throws ClassCastException.
        when (mode) {
            0 -> {
                val fragment: Fragment = owner as Fragment
                // The event value itself is never read. The cast only checks its type.
                o as Lifecycle.Event
                val context: Context? = fragment.context
                // A fragment that is not attached has no context, and then nothing is posted.
                if (context != null) {
                    // 屏幕最短边小于600dp时发送 enable_landscape 事件
                    val screenSize = ScreenUtils.getScreenSize(context)
                    var minSize = screenSize[0]
                    // Index 0 is compared with itself, so the loop yields the smaller of the first
                    // two screen dimensions.
                    for (index in 0 until 2) {
                        minSize = Math.min(minSize, screenSize[index])
                    }
                    // Pixels are converted to dp and rounded. For example, 1080 px at density 3.0
                    // gives 360.5, which becomes 360; that is below 600, so the event is posted.
                    if ((minSize / context.resources.displayMetrics.density + 0.5f).toInt() < 600) {
                        val bus = AppEventBus.getInstance()
                        val event = AppEvent()
                        event.tag = "enable_landscape"
                        event.data = null
                        bus.post(event)
                    }
                }
            }
            else -> {
                val view: TextView = owner as VideoIptvLineView
                val model = o as IptvLineModel
                view.text = model.name
            }
        }
    }
}
