/*
 * Creates a notification channel with the given id, a fixed user-visible name and default
 * importance; NotificationChannel needs API 26 or later.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {
    public static NotificationChannel createServiceChannel(String channelId) {
        return new NotificationChannel(channelId, "Service notification channel", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
