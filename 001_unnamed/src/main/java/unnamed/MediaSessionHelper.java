/*
 * Builds a MediaSessionManager.RemoteUserInfo from package name, pid and uid, then discards it
 * without returning anything.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class MediaSessionHelper {
    public static void createRemoteUserInfo(final int pid, final int uid, final String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
