/*
 * No-argument callback invoked through onMediaCodecError.
 */
package tv.danmaku.ijk.media.player.interfaces;

public interface IMediaCodecErrorListener {
    void onMediaCodecError();
}
