/*
 * Supplies a new HandlerThread on each get, named by Util.concatWithId from trackType and a
 * MediaCodec async-adapter prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements Supplier {
  public final int trackType;

  public HandlerThreadFactory(int trackType) {
    this.trackType = trackType;
  }

  @Override
  public final Object get() {
    return new HandlerThread(Util.concatWithId(trackType, "ExoPlayer:MediaCodecAsyncAdapter:"));
  }
}
