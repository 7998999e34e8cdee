/*
 * Static helper that makes a BottomAppBar's ambient outline shadow fully transparent.
 */
package unnamed;

import android.graphics.Color;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarUtils {
    public static void clearAmbientShadow(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }
}
