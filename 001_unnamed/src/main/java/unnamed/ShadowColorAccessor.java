/*
 * Stateless pass-throughs to RenderNode's ambient and spot shadow color getters and setters,
 * shared through one instance. RenderNode exists from API 29, so callers need that level; colors
 * are packed ARGB ints.
 */
package unnamed;

import android.view.RenderNode;

public final class ShadowColorAccessor {
    public static final ShadowColorAccessor instance = new ShadowColorAccessor();

    public final int getAmbientShadowColor(RenderNode displayListCompat) {
        return displayListCompat.getAmbientShadowColor();
    }

    public final int getSpotShadowColor(RenderNode displayListCompat) {
        return displayListCompat.getSpotShadowColor();
    }

    public final void setAmbientShadowColor(RenderNode displayListCompat, int i) {
        displayListCompat.setAmbientShadowColor(i);
    }

    public final void setSpotShadowColor(RenderNode displayListCompat, int i) {
        displayListCompat.setSpotShadowColor(i);
    }
}
