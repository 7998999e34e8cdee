/*
 * Contract for a source that is prepared with a callback, reads chunks (possibly throwing
 * IOException), exposes its sample queue and formats, and is released.
 */
package unnamed;

import java.io.IOException;

public interface MediaPeriodSource {

    public interface Callback2 {

    }

    void prepare(MediaPeriodSource.Callback2 callback, long positionUs, long dropDepletedTimeUs);

    wB getSampleQueue();

    boolean readChunk(ChunkLoad chunk) throws IOException;

    androidx.media3.common.a[] getFormats();

    void release();
}
