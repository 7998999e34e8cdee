/*
 * Zero-argument callback that closes the photo picker screen. It sets result code 0, which Android
 * defines as canceled, finishes the activity and returns the shared unit value.
 */
package unnamed;

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity;

public final class CloseActivityAction implements NoArgFunction {
    public final SelectLocalPhotoActivity activity;

    public CloseActivityAction(SelectLocalPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.setResult(0);
        activity.finish();
        return UnitValue.INSTANCE;
    }
}
