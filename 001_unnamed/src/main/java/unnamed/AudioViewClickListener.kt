/*
 * Opens the audio view's stream dialog on a tap. The dialog's selection is routed back to the
 * view's onAudioSelected, and the stream list is shown with the controller's current audio guid
 * and index preselected.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.modules.media.video.views.VideoAudioView
import com.lorviro.player.widget.controller.VideoDataController

class AudioViewClickListener
    (
        val audioView: VideoAudioView
) : View.OnClickListener {


    override fun onClick(v: View?) {
        val strData = audioView.audioSelectDialog ?: return
        val videoDataController = VideoDataController.getInstance()
        // Double-checked creation: the second null test inside the lock stops two threads from
        // each building a manager.
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        val castManager = MiraCastManager.instance
        // While casting an m3u8 strm stream, audio data is reloaded from the media before the list
        // is shown.
        if (castManager != null && castManager.isConnected && PlaybackHelper.mediaStreamInfo?.cloudStorageInfo?.isStrmM3u8 == true) {
            audioView.getAudioDataFromMedia()
        }
        strData.onStreamSelected = { audioView.onAudioSelected(it, strData) }
        strData.show()
        strData.showStreams(audioView.audioStreams, videoDataController.audioGuid, videoDataController.audioIndex)
    }

}
