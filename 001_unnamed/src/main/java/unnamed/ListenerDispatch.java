/*
 * Builds a new object from the given builder and delivers it to the track output's format method.
 */
package unnamed;

public final class ListenerDispatch {
    public static void dispatchMediaEvent(androidx.media3.common.a.a_2 builder, TrackOutput trackOutput) {
        trackOutput.format(new androidx.media3.common.a(builder));
    }
}
