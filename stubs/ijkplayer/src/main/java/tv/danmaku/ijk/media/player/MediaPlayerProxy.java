// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: a player that wraps another one.
package tv.danmaku.ijk.media.player;

/**
 * The app only asks a proxy for the player it wraps (nothing in it builds one), so the forwarding of the player calls
 * is left to a subclass.
 */
public abstract class MediaPlayerProxy implements IMediaPlayer {
    protected final IMediaPlayer mBackEndMediaPlayer;

    protected MediaPlayerProxy(IMediaPlayer backEndMediaPlayer) {
        mBackEndMediaPlayer = backEndMediaPlayer;
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return mBackEndMediaPlayer;
    }
}
