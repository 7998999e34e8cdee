/*
 * Thin static wrappers that pass an AudioFocusRequest straight to AudioManager to request or
 * abandon audio focus, returning the platform's int result code.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusCompat {
    public static int abandonFocus(final AudioManager audioManager, final AudioFocusRequest audioFocusRequest) {
        return audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static int requestFocus(final AudioManager audioManager, final AudioFocusRequest audioFocusRequest) {
        return audioManager.requestAudioFocus(audioFocusRequest);
    }
}
