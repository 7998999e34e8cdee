package unnamed;

import android.media.AudioAttributes;

public final class AudioCapturePolicy {

   /**
    * Changes only the capture policy; other builder settings stay as they were.
    */
   public static void allowAllCapturePolicy(AudioAttributes.Builder builder) {
      // 1 = allow capture by all apps
      builder.setAllowedCapturePolicy(1);
   }
}
