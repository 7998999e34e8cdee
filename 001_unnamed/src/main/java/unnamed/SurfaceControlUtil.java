/*
 * Clears the hidden flag on the builder so the surface it creates is visible.
 */
package unnamed;

import android.view.SurfaceControl;

public final class SurfaceControlUtil {
    public static void showSurface(SurfaceControl.Builder builder) {
        builder.setHidden(false);
    }
}
