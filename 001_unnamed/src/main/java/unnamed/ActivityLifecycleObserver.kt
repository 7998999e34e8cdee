/*
 * Of all the activity lifecycle callbacks, only creation does any work: each newly created
 * activity is handed to LocaleResourcesPatcher.injectActivity.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity 生命周期回调，在 Activity 创建时调用 [LocaleResourcesPatcher.injectActivity]。
 */
class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A failed injection is printed and swallowed, so it never interrupts the activity's
        // creation.
        try {
            LocaleResourcesPatcher.injectActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The remaining callbacks exist only to satisfy the interface and do nothing.
     */
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
