/*
 * An immutable record pairing an integer track id with an RTSP track value from media3 and a URI
 * string.
 */
package unnamed;

public final class RtspTrackInfo {
    public final androidx.media3.exoplayer.rtsp.e track;
    public final int trackId;
    public final String uri;

    public RtspTrackInfo(int i, androidx.media3.exoplayer.rtsp.e eVar, String str) {
        this.trackId = i;
        this.track = eVar;
        this.uri = str;
    }
}
