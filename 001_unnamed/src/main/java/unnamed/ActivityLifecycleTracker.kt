/*
 * Ignores every lifecycle event except destruction. When the destroyed activity's class name
 * matches owner.appId, it drops the owner's levelConfig and clears its callbacks, so that state
 * does not outlive that activity.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker(val owner: CacheConfig) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        validateActivity(activity)
        // javaClass.name is the fully qualified runtime class name, so appId must hold the full
        // name, package included, for this to match.
        if (owner.appId == activity.javaClass.name) {
            owner.levelConfig = null
            owner.callbacks?.clear()
        }
    }

    fun validateActivity(activity: Activity) {

    }
}
