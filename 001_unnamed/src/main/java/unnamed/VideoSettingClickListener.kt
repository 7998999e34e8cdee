package unnamed

import android.view.View
import com.lorviro.nativevideo.modules.media.video.views.VideoSettingView

class VideoSettingClickListener(
    private val settingView: VideoSettingView,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing while videoActivity is null; the dialog is tagged with VideoSettingDialog's
        // simple name.
        val fm = settingView.videoActivity?.supportFragmentManager ?: return
        settingView.settingsDialog?.show(fm, VideoSettingDialog::class.simpleName)
    }
}
