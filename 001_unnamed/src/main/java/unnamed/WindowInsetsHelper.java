/*
 * Sets the given insets as a WindowInsets.Builder's system window insets.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static void setSystemInsets(WindowInsets.Builder builder, Insets visibleInsets) {
        builder.setSystemWindowInsets(visibleInsets);
    }
}
