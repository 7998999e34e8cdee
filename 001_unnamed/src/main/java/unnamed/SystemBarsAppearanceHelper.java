/*
 * Turns on light status bars; passing the same flag as both appearance and mask leaves every other
 * appearance bit unchanged.
 */
package unnamed;

import android.view.WindowInsetsController;

public class SystemBarsAppearanceHelper {
   public static void setLightStatusBars(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
   }
}
