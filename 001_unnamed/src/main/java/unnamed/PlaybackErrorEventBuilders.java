/*
 * Static factory that returns a new platform PlaybackErrorEvent.Builder on every call.
 */
package unnamed;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorEventBuilders
{
  public static PlaybackErrorEvent.Builder newBuilder()
  {
    return new PlaybackErrorEvent.Builder();
  }
}
