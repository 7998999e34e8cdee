/*
 * Declares a meter that exposes a bitrate estimate and a clock, and lets listeners register
 * together with the Handler they are paired with.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {

  interface EventListener {

    /**
     * Each sample carries the elapsed milliseconds, the byte count and a bitrate.
     */
    void onBandwidthSample(int elapsedMs, long bytes, long bitrate);

    final class EventDispatcher {

      /**
       * A copy-on-write list lets it be iterated while listeners are added or removed from other
       * threads.
       */
      public final CopyOnWriteArrayList<HandlerListener> listeners = new CopyOnWriteArrayList<>();

      public static final class HandlerListener {
        public final EventListener listener;
        public final Handler handler;
        public boolean released;

        public HandlerListener(Handler handler, EventListener listener) {
          this.handler = handler;
          this.listener = listener;
        }
      }
    }
  }

  long getBitrateEstimate();

  Clock getClock();

  void addEventListener(Handler handler, EventListener eventListener);

  void removeEventListener(EventListener eventListener);
}
