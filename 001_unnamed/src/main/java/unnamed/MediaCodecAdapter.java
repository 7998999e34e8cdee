/*
 * Abstracts a codec behind buffer-index operations. Input buffers are dequeued by index, filled
 * and queued with a presentation time; output buffers are dequeued together with their BufferInfo
 * and then released. Configuration2 bundles what a Factory needs to build one adapter, and Factory
 * may fail with IOException.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface MediaCodecAdapter {

    /**
     * Immutable bundle of codec info, platform MediaFormat, source format, surface, crypto and
     * controller, passed to Factory.createAdapter.
     */
    public static final class Configuration2 {

        public final CodecInfo codecInfo;

        public final MediaFormat mediaFormat;

        public final androidx.media3.common.a format;

        public final Surface surface;

        public final MediaCrypto crypto;

        public final CodecController controller;

        public Configuration2(CodecInfo codecInfo, MediaFormat mediaFormat, androidx.media3.common.a format, Surface surface, MediaCrypto mediaCrypto, CodecController controller) {
            this.codecInfo = codecInfo;
            this.mediaFormat = mediaFormat;
            this.format = format;
            this.surface = surface;
            this.crypto = mediaCrypto;
            this.controller = controller;
        }
    }

    public interface Factory {
        MediaCodecAdapter createAdapter(Configuration2 configuration2) throws IOException;
    }

    void flush();

    ByteBuffer getInputBuffer(int index);

    MediaFormat getMediaFormat();

    ByteBuffer getOutputBuffer(int index);

    /**
     * Defaults to false, so an adapter reports no support for any query unless it overrides this.
     */
    default boolean isSupported(CodecCapabilities.Query query) {
        return false;
    }

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    void setVideoTunneling(int audioSessionId);

    void setOnFrameRenderedListener(VideoRendererHost.OnFrameRenderedListener listener, Handler handler);

    void queueSecureInputBuffer(int index, BufferCryptoInfo cryptoInfo, long presentationTimeUs, int flags);

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs);

    void releaseOutputBuffer(int index);

    /**
     * Overload that also takes a render timestamp in nanoseconds, unlike the single-index form.
     */
    void releaseOutputBuffer(int index, long renderTimeNs);

    void setParameters(Bundle params);

    void setOutputSurface(Surface outputSurface);

    void release();

    void start();
}
