/*
 * Contract for a video decoder that exposes a Surface, state queries and calls to move it through
 * its lifecycle, plus a factory that builds one from a context, format, options and executor.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;

public interface VideoDecoder {
    void clear();

    Surface getSurface();

    void signalEos();

    void flush();

    void start();

    void stop();

    boolean isEnded();

    void initialize();

    int getState();

    void resume();

    void pause();

    void release();

    interface DecoderOptions {
    }

    interface Factory {
        VideoDecoder create(Context context, Format format, DecoderOptions decoderOptions, ExecutorAdapter executorAdapter);
    }
}
