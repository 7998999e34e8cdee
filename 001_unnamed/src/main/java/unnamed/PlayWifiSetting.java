/*
 * Function1 callback that saves a Boolean to AlbumPrefs under a per-user key.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Stores the "play_video_on_wifi" setting.
public final class PlayWifiSetting implements Function1<Boolean, Unit> {
    @Override
    public final Unit invoke(Boolean value) {
        // A null value throws NullPointerException, so nothing is stored.
        value.getClass();
        AlbumPrefs.Companion.getInstance().put(value, UserSession.INSTANCE.userKey("play_video_on_wifi"));
        return Unit.INSTANCE;
    }
}
