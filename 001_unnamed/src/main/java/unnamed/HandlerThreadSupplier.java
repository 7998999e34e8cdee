/*
 * Supplier that returns a new, unstarted HandlerThread on each call, named from a fixed prefix and
 * the stored id.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements Supplier {
    public final int threadId;

    public HandlerThreadSupplier(int i) {
        this.threadId = i;
    }

    @Override
    public final Object get() {
        return new HandlerThread(ThreadNames.build(this.threadId, "ExoPlayer:MediaCodecAsyncAdapter:"));
    }
}
