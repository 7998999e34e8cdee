/*
 * Fans each frame-timing callback out to two listeners with unchanged arguments: the secondary
 * VideoFrameListener first, then the primary androidx.media3.exoplayer.e.
 */
package unnamed;

import android.media.MediaFormat;

public final class ForwardingCodecListener implements VideoFrameListener {
    public final VideoFrameListener secondary;
    public final androidx.media3.exoplayer.e primary;

    public ForwardingCodecListener(androidx.media3.exoplayer.e primary, VideoFrameListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void l(long presentationTimeUs, long releaseTimeNs, androidx.media3.common.a format, MediaFormat mediaFormat) {
        // The secondary is called first, so if it throws, the primary is not called.
        secondary.l(presentationTimeUs, releaseTimeNs, format, mediaFormat);
        primary.l(presentationTimeUs, releaseTimeNs, format, mediaFormat);
    }
}
