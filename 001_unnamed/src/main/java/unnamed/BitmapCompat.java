/*
 * Holds a flag for running on API 28 or later and a helper that renders a Picture into a new
 * Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Build;

public final class BitmapCompat {
    public static final boolean IS_API_28_OR_LATER = Build.VERSION.SDK_INT >= 28;

    public static final class PictureHelper {
        public static Bitmap toBitmap(Picture picture) {
            return Bitmap.createBitmap(picture);
        }
    }
}
