/*
 * Static wrappers that toggle a RenderNode's clipping to its bounds and create a Surface from a
 * SurfaceControl; both need API 29 or later.
 */
package unnamed;

import android.graphics.RenderNode;
import android.view.Surface;
import android.view.SurfaceControl;

public final class SurfaceHelper {
    public static void setClipToBounds(RenderNode renderNode, boolean z) {
        renderNode.setClipToBounds(z);
    }

    public static Surface createSurface(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }
}
