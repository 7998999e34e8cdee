/*
 * Click handler that opens the playback speed panel. It binds the speed view as the trimmed
 * video's state listener, sets a speed callback that wraps the same view, preselects the current
 * speed and shows the panel.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.modules.media.video.views.VideoSpeedView
import com.lorviro.player.widget.controller.VideoDataController

/**
 * 点击事件监听器
 */
class SpeedClickListener(private val speedView: VideoSpeedView) : View.OnClickListener {

    override fun onClick(v: View) {
        val speedPanel = speedView.speedPanel ?: return // SpeedPanel 未初始化时不处理

        // 将状态监听绑定到 speedView
        speedView.trimVideo?.let { trimVideo ->
            trimVideo.videoStateController?.setStateListener(speedView)
        }

        // 通过 DataController 获取实例
        val dataController: VideoDataController = VideoDataController.getInstance()

        // 设置 SpeedPanel 的速度回调
        speedPanel.setSpeedCall(SpeedViewClickListener(speedView)) // 传入 SpeedView
        // 设置当前播放速度，并显示 Panel
        val currentSpeed = dataController.getSpeed()
        // When the data controller reports no speed, 1.0, which is normal speed, is preselected.
        speedPanel.updateSelectedSpeed(currentSpeed ?: 1.0f)
        speedPanel.show()
    }
}
