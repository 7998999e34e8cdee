/*
 * Filters app-wide activity lifecycle callbacks down to one activity instance, firing onPause or
 * onResume only when that instance pauses or resumes and ignoring every other event; it receives
 * nothing until registered with the Application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 监听指定 Activity 的 onPause / onResume。
 */
class ActivityPauseResumeCallbacks(
    private val activity: Activity,
    private val onPause: () -> Unit,
    private val onResume: () -> Unit
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(current: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(current: Activity) {
    }

    override fun onActivityResumed(current: Activity) {
        // Every activity's resume passes through here, so the comparison keeps other activities,
        // including other instances of the same class, from triggering the callback.
        if (current == activity) {
            onResume()
        }
    }

    override fun onActivityPaused(current: Activity) {
        if (current == activity) {
            onPause()
        }
    }

    override fun onActivityStopped(current: Activity) {
    }

    override fun onActivitySaveInstanceState(current: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(current: Activity) {
    }
}
