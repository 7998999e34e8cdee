package unnamed

import android.content.DialogInterface
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity

/** While the panorama player's quality dialog is open, its quality label stays highlighted. */
class QualityDialogShowListener(private val activity: PanoramaVideoActivity) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        activity.binding.tvQuality.isSelected = true
    }
}

/** The quality dialog closed: the label goes back to normal. */
class QualityDialogDismissListener(
    private val dialog: VideoQualityDialog,
    private val activity: PanoramaVideoActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        activity.binding.tvQuality.isSelected = false
    }
}
