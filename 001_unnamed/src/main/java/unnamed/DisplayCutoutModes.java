/*
 * Writes a display-cutout layout mode directly into the given window layout parameters.
 */
package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutModes {
   public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
      params.layoutInDisplayCutoutMode = mode;
   }
}
