// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: a stream's format values by name.
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    /** The value stored under name, or null when the stream has none. */
    String getString(String name);
}
