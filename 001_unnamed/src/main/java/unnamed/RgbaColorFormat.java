/*
 * Formats an ARGB color int as a CSS-style rgba string with alpha scaled to 0–1: 0x80FF0000 gives
 * rgba(255,0,0,0.502). Locale.US keeps the decimal separator a dot.
 */
package unnamed;

import android.graphics.Color;

import java.util.Locale;

public final class RgbaColorFormat {
    public static String toRgbaString(int colorInt) {
        int red = Color.red(colorInt);
        int green = Color.green(colorInt);
        int blue = Color.blue(colorInt);
        double alphaNormalized = Color.alpha(colorInt) / 255.0;

        Object[] stringArgs = new Object[]{red, green, blue, alphaNormalized};

        int id = ArrayUtil.SDK_INT;

        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", stringArgs);
    }
}
