/*
 * MediaPlayer error listener that returns true for every error, which marks each error as handled
 * so the player does not go on to call its completion listener.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaErrorIgnorer implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        return true;
    }
}
