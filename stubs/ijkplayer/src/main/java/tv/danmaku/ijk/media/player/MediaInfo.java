// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: the player's report on what it plays.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public IjkMediaMeta mMeta;
}
