/*
 * Maps a clicked row to its VideoSpeedModel, passes that model's type to the panel's listener,
 * then marks the matching speed as selected in the panel.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.entity.VideoSpeedModel

class VideoSpeedClickListener(private val listener: SpeedPanel) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val model: VideoSpeedModel = listener.speedItems[position]
        listener.listener?.invoke(model.type)
        listener.updateSelectedSpeed(model.type.getSpeed())
    }

}
