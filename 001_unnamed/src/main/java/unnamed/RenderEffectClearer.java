package unnamed;

import android.view.View;

public final class RenderEffectClearer {
    /**
     * Removes any RenderEffect from the view by setting null; View.setRenderEffect needs API 31.
     */
    public static void clear(View view) {
        view.setRenderEffect(null);
    }
}
