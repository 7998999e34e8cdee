/*
 * Delivers a captured video size to the listener in the holder, reading that listener when run
 * rather than at construction.
 */
package unnamed;

public final class VideoSizeChangedNotifier implements Runnable {
    public final VideoEventListener.ListenerHolder holder;
    public final VideoSize videoSize;

    public VideoSizeChangedNotifier(VideoEventListener.ListenerHolder holder, VideoSize videoSize) {
        this.holder = holder;
        this.videoSize = videoSize;
    }

    @Override
    public void run() {
        VideoEventListener listener = holder.listener;
        String description = ArrayUtil2.DESCRIPTION;
        listener.onVideoSizeChanged(videoSize);
    }
}
