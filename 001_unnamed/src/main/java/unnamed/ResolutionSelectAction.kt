/*
 * Handles a quality pick in the resolution dialog. When offline, it shows a network error toast
 * and stops. Otherwise it sets skipSync on the DLNA parser when the cast manager is in DLNA mode,
 * then asks the resolution view to show its switch tip for the chosen model.
 */
package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.modules.media.video.views.VideoResolutionView
import com.lorviro.player.widget.controller.util.NetworkUtil

class ResolutionSelectAction(
    private val host: ResolutionDialog,
    private val resolutionView: VideoResolutionView
) : Function1<PlayQualityModel, Unit> {
    override fun invoke(model: PlayQualityModel) {
        if (!NetworkUtil.isNetworkConnected(host.context)) {
            val content = buildStyledText(ResourceHelper.getString(R.string.http_error), 510, null, null)
            ToastUtils.showImmediately(content)
            return
        }
        if (MiraCastManager.getInstance()?.isDlna() == true) {
            MiraCastManager.getInstance()?.dlnaXmlParser?.skipSync = true
        }
        resolutionView.showSwitchTip(model)
    }
}
