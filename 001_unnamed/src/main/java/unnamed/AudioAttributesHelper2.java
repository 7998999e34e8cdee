package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesHelper2 {
    /**
     * setIsContentSpatialized exists only from API level 32.
     */
    public static void disableContentSpatialization(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
