/*
 * Click handler that, when the activity's qualityDialog is set, installs fresh dismiss and show
 * listeners on it and then shows it. A null dialog makes the click do nothing.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final PanoramaVideoActivity activity;

    public DialogClickListener(PanoramaVideoActivity panoramaVideoActivity) {
        this.activity = panoramaVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoQualityDialog videoQualityDialog = activity.qualityDialog;
        if (videoQualityDialog != null) {
            // Listeners are attached before show() so they are in place when the dialog appears.
            // Each click replaces the listeners from the previous click.
            videoQualityDialog.setOnDismissListener(new QualityDialogDismissListener(videoQualityDialog, activity));
            videoQualityDialog.setOnShowListener(new QualityDialogShowListener(activity));
            videoQualityDialog.show();
        }
    }
}
