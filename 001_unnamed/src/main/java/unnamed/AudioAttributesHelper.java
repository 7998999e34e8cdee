/*
 * Passes the given spatialization behavior value straight to the caller's AudioAttributes builder.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {
    public static void applySpatialization(AudioAttributes.Builder builder, int value) {
        builder.setSpatializationBehavior(value);
    }
}
