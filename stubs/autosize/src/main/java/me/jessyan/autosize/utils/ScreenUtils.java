/* Part of the AndroidAutoSize stand-in (see AutoSizeUtils). */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Width and height of the whole screen in pixels, in the current orientation. */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Rect bounds = wm.getMaximumWindowMetrics().getBounds();
        return new int[]{bounds.width(), bounds.height()};
    }
}
