/*
 * Static wrappers around two Android calls: one resets a RenderNode's vertical scale to 1, the
 * other sets a SurfaceControl.Builder's buffer size.
 */
package unnamed;

import android.graphics.RenderNode;
import android.view.SurfaceControl;

public final class SurfaceUtils2 {

  public static void resetScaleY(RenderNode renderNode) {
    renderNode.setScaleY(1.0f);
  }

  public static void applyBufferSize(SurfaceControl.Builder builder, int width, int height) {
    builder.setBufferSize(width, height);
  }
}
