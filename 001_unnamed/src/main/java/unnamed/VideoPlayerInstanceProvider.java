/*
 * A Function0 that returns the result of VideoPlayerInstanceApi.Companion.e() on each call,
 * without caching it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi;

public final class VideoPlayerInstanceProvider implements Function0 {
    @Override
    public final Object invoke() {
        return VideoPlayerInstanceApi.Companion.e();
    }
}
