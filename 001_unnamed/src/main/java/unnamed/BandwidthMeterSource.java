/*
 * Declares a bandwidth meter contract in which listeners register together with a Handler and
 * receive samples of elapsed time, byte count and bitrate. Registrations are kept as
 * listener/handler pairs in a copy-on-write list.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeterSource {
    void addListener(Handler eventHandler, BandwidthListener eventListener);

    TransferObserver getTransferSource();

    void removeListener(BandwidthListener eventListener);

    public interface BandwidthListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitsPerSecond);

        public final class ListenerList {
            /**
             * A copy-on-write list can be iterated while holders are added or removed without
             * ConcurrentModificationException.
             */
            public final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();

            public static final class ListenerHolder {
                public final BandwidthListener listener;
                /**
                 * Starts false for every new holder.
                 */
                public boolean released;
                public final Handler handler;

                public ListenerHolder(Handler handler, BandwidthListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }
            }
        }
    }
}
