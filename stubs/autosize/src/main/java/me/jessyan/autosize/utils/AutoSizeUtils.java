/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which Maven Central does not serve: unit conversion and
 * screen size, the members the app calls.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public final class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    /** dp to whole pixels, rounded to the nearest. */
    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
