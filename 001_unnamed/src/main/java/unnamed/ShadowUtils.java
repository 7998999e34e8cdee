/*
 * Static helper that sets the spot shadow color of a view's outline.
 */
package unnamed;

import android.view.View;

public final class ShadowUtils {
    public static void applySpotShadowColor(int n, View view) {
        view.setOutlineSpotShadowColor(n);
    }
}
