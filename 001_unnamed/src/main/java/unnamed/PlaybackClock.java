package unnamed;

/**
 * Abstract representation of a progress clock.
 */
public interface PlaybackClock {

    void reset();

    void seekTo(long targetTimeMs);

    void setListener(EventSource.Listener listener);

    /**
     * Both bounds are in milliseconds, like the seekTo target.
     */
    float computeFraction(long startTimeMs, long endTimeMs);

    long now();

}
