/*
 * A static helper that sets the given content-sensitivity value on a view.
 */
package unnamed;

import android.view.View;

public final class ContentSensitivityHelper {

    public static void setContentSensitivity(int i, View view) {
        view.setContentSensitivity(i);
    }
}
