// Stand-in for the share_plus plugin's SharePlusPendingIntent (the plugin's Android code ships inside the Flutter package and is not served).
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Hears which app the user picked in the share chooser; a is its component name, empty until one is picked. */
public class SharePlusPendingIntent extends BroadcastReceiver {
    public static String a = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen != null) a = chosen.flattenToString();
    }
}
