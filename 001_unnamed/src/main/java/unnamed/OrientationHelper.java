/*
 * Maps an Activity's display rotation and configuration orientation to a ScreenOrientation:
 * portrait gives PortraitUp or PortraitDown, landscape gives LandscapeLeft or LandscapeRight, and
 * any other orientation gives Unknown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.Objects;

public final class OrientationHelper {
    public OrientationHelper() {
    }

    @SuppressLint({"SwitchIntDef"})
    public static ScreenOrientation getScreenOrientation(Activity activity) {
        int rotation;
        // Below API 30 the rotation comes from WindowManager's default display; from API 30 on,
        // Activity.getDisplay is used and must not be null.
        if (Build.VERSION.SDK_INT < 30) {
            rotation = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getRotation();
        } else {
            Display display = activity.getDisplay();
            Objects.requireNonNull(display);
            rotation = display.getRotation();
        }

        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation != 1) {
            if (orientation != 2) {
                return ScreenOrientation.Unknown;
            }
            // Rotation 0 or 1 (ROTATION_0, ROTATION_90) counts as left and any other as right; for
            // example rotation 3 in landscape gives LandscapeRight.
            return (rotation == 0 || rotation == 1) ? ScreenOrientation.LandscapeLeft : ScreenOrientation.LandscapeRight;
        }

        return (rotation != 0 && rotation != 1) ? ScreenOrientation.PortraitDown : ScreenOrientation.PortraitUp;
    }
}
