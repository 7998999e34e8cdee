/*
 * Flags audio attributes under construction as content not already spatialized.
 */
package unnamed;

import android.media.AudioAttributes;

public final class ContentSpatializationHelper {
    public static void disableContentSpatialization(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
