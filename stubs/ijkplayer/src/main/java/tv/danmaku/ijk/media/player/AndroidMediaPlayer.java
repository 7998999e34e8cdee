// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: the player kind backed by android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

/**
 * The app only tests for this kind of player and reads its track list (nothing in it builds one: its cores are the
 * ijk and the exo one), so the player calls are left to a subclass.
 */
public abstract class AndroidMediaPlayer extends AbstractMediaPlayer {
    /** The framework player this kind plays through (its speed is set on it). */
    public abstract android.media.MediaPlayer getInternalMediaPlayer();
}
