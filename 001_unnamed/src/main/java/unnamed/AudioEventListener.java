/*
 * Callback interface whose methods all default to no-ops, so an implementer overrides only the
 * events it needs. The nested holder pairs a listener with the Handler its callbacks are posted
 * to.
 */
package unnamed;

import android.os.Handler;

public interface AudioEventListener {

    default void onDecoderName(String str) {
    }

    default void onError(Exception exc) {
    }

    default void onEvent(long j, Object obj) {
    }

    default void onPositionDrift(int i, long j) {
    }

    default void onUnderrun(int i, long j) {
    }

    default void onDecoderInitialized(long j, long j2, String str) {
    }

    default void onVideoSizeChanged(FrameSize frameSize) {
    }

    default void onInputFormatChanged(androidx.media3.common.a aVar, ReuseEvaluation reuseEvaluation) {
    }

    default void onDisabled(BreadcrumbCollector breadcrumbCollector) {
    }

    default void onEnabled(BreadcrumbCollector breadcrumbCollector) {
    }

    final class ListenerHolder {
        public final Handler handler;
        public final AudioEventListener listener;

        /**
         * A non-null listener needs a non-null handler, since getClass() throws on null. With a
         * null listener the handler is stored as null.
         */
        public ListenerHolder(Handler handler, AudioEventListener audioEventListener) {
            Handler handler2 = null;
            if (audioEventListener != null) {
                handler.getClass();
                handler2 = handler;
            }
            this.handler = handler2;
            this.listener = audioEventListener;
        }

        public final void dispatchSize(FrameSize frameSize) {
            // With no handler nothing is posted; otherwise the size change is delivered on the
            // handler's thread, not the caller's.
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new VideoSizeChangedNotifier(this, frameSize));
            }
        }
    }
}
