package unnamed;

import android.view.WindowManager;

public final class CutoutModeHelper {

    /**
     * Only the params object changes; the window sees it once these params are applied.
     */
    public static void enableLayoutInCutout(WindowManager.LayoutParams params) {
            // 1 = lay out into the cutout area on the short edges
            (params).layoutInDisplayCutoutMode = 1;
    }
}
