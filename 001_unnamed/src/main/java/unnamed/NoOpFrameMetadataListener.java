/*
 * Implements VideoFrameListener with an empty onFrameMetadata, so every frame metadata callback is
 * ignored.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;

public final class NoOpFrameMetadataListener implements VideoFrameListener {
    @Override
    public final void onFrameMetadata(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
    }
}
