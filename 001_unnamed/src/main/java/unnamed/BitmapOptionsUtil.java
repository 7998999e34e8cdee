/*
 * Clears the output config field of the given decode options.
 */
package unnamed;

import android.graphics.BitmapFactory;

public final class BitmapOptionsUtil {

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
