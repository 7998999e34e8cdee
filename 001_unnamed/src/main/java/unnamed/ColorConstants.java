/*
 * Exposes the alpha component taken from one fixed ARGB colour constant.
 */
package unnamed;

import android.graphics.Color;

public final class ColorConstants {
    public static final int alpha = Color.alpha(0x99000000);
}
