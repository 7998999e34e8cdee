/*
 * Callback whose argument is ignored. It refreshes the local path of every quality entry in the
 * view's display list from the data controller's lookup by resolution. If the view's dialog exists
 * and its binding is ready, it then pushes the view's quality lists and current settings into the
 * dialog. It always returns Unit.
 */
package unnamed;

import com.lorviro.nativevideo.entity.PlayQualityModel;
import com.lorviro.nativevideo.modules.media.video.views.VideoResolutionView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResolutionChangeCallback implements Function1 {
    public final VideoResolutionView view;

    public ResolutionChangeCallback(VideoResolutionView videoResolutionView) {
        this.view = videoResolutionView;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        for (Object item : this.view.displayList) {
            // Every entry in displayList must be a PlayQualityModel, or this cast throws
            // ClassCastException.
            PlayQualityModel next = (PlayQualityModel) item;
            next.setLocalPath(this.view.getDataController().findLocalPath(next.getResolution()));
        }
        BaseBindingDialog baseBindingDialog = this.view.dialog;
        if (baseBindingDialog != null) {
            // The dialog is updated only once its binding is ready; before that, the refreshed
            // paths stay in the list only.
            if (baseBindingDialog.isBindingReady()) {
                ResolutionDialog resolutionDialog = this.view.dialog;
                if (resolutionDialog != null) {
                    resolutionDialog.setData(this.view.qualityList, this.view.displayList, this.view.uniqueList, this.view.getResolution(), this.view.getBitrate(), this.view.getCustom(), this.view.getAutoTranscoding(), this.view.getDataController().getTranscodeEnabled());
                }
            }
        }
        return Unit.INSTANCE;
    }
}
