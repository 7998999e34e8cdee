// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: media bytes handed to the player directly.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** Copies up to size bytes from position into buffer at offset; returns the count, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /** The length in bytes, or -1 when unknown. */
    long getSize() throws IOException;

    void close() throws IOException;
}
