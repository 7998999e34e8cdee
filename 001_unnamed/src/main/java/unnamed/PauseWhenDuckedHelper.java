/*
 * Configures an AudioFocusRequest builder not to pause when ducked and returns it for chaining.
 */
package unnamed;

import android.media.AudioFocusRequest;

public final class PauseWhenDuckedHelper {
    public static AudioFocusRequest.Builder disableWillPauseWhenDucked(AudioFocusRequest.Builder requestBuilder) {
        return requestBuilder.setWillPauseWhenDucked(false);
    }
}
