/*
 * Reads the activity's current display rotation and, when it disagrees with the orientation
 * VideoUtil reports, asks VideoUtil to change orientation. Rotations 0 and 2 count as portrait,
 * while 1 and 3 count as landscape.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Display;

import com.lorviro.nativevideo.modules.media.video.views.VideoBottomView;
import com.lorviro.player.widget.util.VideoUtil;

public final class OrientationToggleTask implements Runnable {
    public final VideoBottomView view;

    public OrientationToggleTask(VideoBottomView videoBottomView) {
        this.view = videoBottomView;
    }

    @Override
    public final void run() {
        Integer rotation;
        boolean z;
        int i = VideoBottomView.ZERO_CODE;
        Activity videoActivity = this.view.getVideoActivity();
        // Nothing happens when the view has no activity.
        if (videoActivity != null) {
            // From API 30 the rotation comes from Activity.getDisplay(), which may be null; older
            // versions read the window manager's default display.
            if (Build.VERSION.SDK_INT >= 30) {
                Display display = videoActivity.getDisplay();
                rotation = display != null ? Integer.valueOf(display.getRotation()) : null;
            } else {
                rotation = Integer.valueOf(videoActivity.getWindowManager().getDefaultDisplay().getRotation());
            }
            // Returns unless the rotation is one of 0 to 3, which also covers a null display.
            if ((rotation == null || rotation.intValue() != 0) && ((rotation == null || rotation.intValue() != 2) && ((rotation == null || rotation.intValue() != 1) && (rotation == null || rotation.intValue() != 3)))) {
                return;
            }
            // rotations 0 and 180 degrees are portrait
            if (rotation.intValue() == 0 || rotation.intValue() == 2) {
                z = true;
            } else {
                z = false;
            }
            VideoUtil videoUtil = VideoUtil.INSTANCE;
            // Acts only on a mismatch: a portrait rotation toggles orientation, and a landscape
            // rotation forces landscape.
            if (z != videoUtil.isPortrait(videoActivity)) {
                if (z) {
                    videoUtil.toggleScreenOrientation(videoActivity);
                } else {
                    videoUtil.setScreenOrientationLandscape(videoActivity);
                }
            }
        }
    }
}
