package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;

/**
 * Callback per video frame, with presentation and release times plus the Media3 Format and
 * platform MediaFormat.
 */
public interface VideoFrameListener {
    void onVideoFrame(long presentationTime, long releaseTime, Format format, MediaFormat mediaFormat);
}
