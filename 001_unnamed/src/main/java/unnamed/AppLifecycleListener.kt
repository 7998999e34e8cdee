/*
 * Reacts to the app entering or leaving the foreground: it sets DownloadNotifier.useCancelAll to
 * match and posts an app_resumed or app_paused GlobalEvent through the shared bus.
 */
package unnamed

import android.app.Activity

class AppLifecycleListener : ActivityTracker.ActivityStateListener {
    override fun onForegroundChanged(isForeground: Boolean) {
        DownloadNotifier.useCancelAll = isForeground
        if (isForeground) {
            val zo = GlobalEvent("app_resumed", null)
            GlobalEventBus.instance.onGlobalEvent(zo)
        } else {
            val zo = GlobalEvent("app_paused", null)
            GlobalEventBus.instance.onGlobalEvent(zo)
        }
    }

    override fun onActivityClosed(activity: Activity?, flag: Boolean) {
    }
}
