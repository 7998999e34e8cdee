/*
 * Supplier that creates a new, unstarted HandlerThread on each get, named by
 * ThreadNameUtils.prefixWithId from the track type and the codec queueing thread prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory2 implements Supplier {
    public final int trackType;
    public HandlerThreadFactory2(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public final Object get() {
        HandlerThread mCodecQueueingThread = new HandlerThread(
                ThreadNameUtils.prefixWithId(
                        this.trackType,
                        "ExoPlayer:MediaCodecQueueingThread:"
                )
        );
        return mCodecQueueingThread;
    }
}
