package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeShadowHelper {
    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        // Forwards the colour unchanged; RenderNode requires API level 29.
        renderNode.setAmbientShadowColor(color);
    }
}
