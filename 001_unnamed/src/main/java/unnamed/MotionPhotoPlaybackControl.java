package unnamed;

/**
 * Implementations are driven through these paired start and stop calls.
 */
public interface MotionPhotoPlaybackControl {
    public void start();

    public void stop();

    /** Pausing a playback stops it. */
    default void pausePlayback() {
        stop();
    }

}
