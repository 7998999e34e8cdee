/*
 * Passes the video dimensions captured at construction to a listener's onVideoSizeChanged; the
 * invoked object must be a VideoEventSource.EventListener.
 */
package unnamed;

public final class VideoSizeInvoker implements ListenerQueue.Callback {
    public final VideoDimensions videoSize;

    public VideoSizeInvoker(VideoDimensions videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public final void invoke(Object obj) {
        VideoDimensions size = this.videoSize;
        ((VideoEventSource.EventListener) obj).onVideoSizeChanged(size);
    }
}
