/*
 * Gives a SurfaceControl.Builder the fixed name used for overlay surfaces.
 */
package unnamed;

import android.view.SurfaceControl;

public final class OverlaySurfaceBuilder {
    public static void configureOverlayName(SurfaceControl.Builder builder) {
        builder.setName("Flutter Overlay Surface");
    }
}
