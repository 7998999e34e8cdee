/*
 * Follows the app's activities once LifecycleCallbacks is registered with the Application. Each
 * created activity is kept as a weak reference, and each AppCompatActivity gets a result launcher
 * tied to activityResultCallback. Started and stopped events are counted to detect moves between
 * foreground and background. Listeners hear about those moves and about every destroyed activity.
 * topActivity and finishNonMainActivities read the same reference list, which both the destroy
 * callback and topActivity prune, and one shared instance comes from the companion.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lorviro.app.MainActivity
import java.lang.ref.WeakReference

/**
 * 跟踪 Activity
 */
class ActivityTracker private constructor() {

    /**
     * Keyed by class name, so two live instances of one class share an entry: the later creation
     * wins, and destroying either one removes it.
     */
    @JvmField
    val resultLaunchers = HashMap<String, ActivityResultLauncher<Intent>>()

    /**
     * Kept in creation order with the newest last, so topActivity reads from the end.
     */
    @JvmField
    val activityRefs = ArrayList<WeakReference<Activity>>()

    @JvmField
    val listeners = ArrayList<ActivityStateListener>()

    @JvmField
    val activityResultCallback: ActivityResultHandler = ActivityResultHandler(this)

    @JvmField
    var startedCount: Int = 0

    /**
     * Starts true, so the first start after launch raises no event; only a fall of startedCount to
     * zero followed by a later start does.
     */
    @JvmField
    var inForeground: Boolean = true

    @JvmField
    var routeManager: RouteManager? = null

    fun addListener(callback: ActivityStateListener) {
        // Duplicates, judged by equals, are ignored.
        if (!this.listeners.contains(callback)) {
            this.listeners.add(callback)
        }
    }

    fun removeListener(callback: ActivityStateListener) {
        this.listeners.remove(callback)
    }

    fun finishNonMainActivities() {
        val iterator: Iterator<WeakReference<Activity>> = activityRefs.iterator()
        while (iterator.hasNext()) {
            val activityWeakReference: WeakReference<Activity> = iterator.next()
            val activity: Activity? = activityWeakReference.get()
            // The class comparison is exact, so a subclass of MainActivity is finished too;
            // cleared references are skipped and left in the list.
            if (activity != null && activity.javaClass != MainActivity::class.java) {
                activity.finish()
            }
        }
    }

    val topActivity: Activity?
        get() {
            if (activityRefs.size > 0) {
                val topIndex: Int = activityRefs.size - 1
                val activity: WeakReference<Activity> = activityRefs[topIndex]
                val top: Activity? = activity.get()
                // A cleared, finishing or destroyed top is removed and the search recurses: with
                // [A, B] and B finishing, B is dropped and A is returned.
                if (top != null && !top.isFinishing && !top.isDestroyed) {
                    return top
                }
                // 栈顶已失效, 移除后继续向下查找
                activityRefs.remove(activity)
                return topActivity
            }
            return null
        }

    inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Registration happens in onActivityCreated because androidx only accepts result
            // registrations before the activity reaches STARTED.
            if (activity is AppCompatActivity) {
                val launcher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    activityResultCallback
                )
                resultLaunchers[activity.javaClass.name] = launcher
            }
            activityRefs.add(WeakReference(activity))
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount += 1

            if (!inForeground && (startedCount > 0)) {
                inForeground = true
                notifyForegroundChanged(true)
            }
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            // Android starts the next activity before stopping the previous one, so a move from A
            // to B takes the count 1, 2, 1 and raises no event.
            startedCount -= 1

            if (startedCount <= 0 && inForeground) {
                inForeground = false
                notifyForegroundChanged(false)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            val iterator = activityRefs.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().get() == activity) {
                    iterator.remove() //使用迭代器的remove()方法删除元素
                    break
                }
            }
            resultLaunchers.remove(activity.javaClass.name)
            // Computed after the removal, so it is true when the destroyed activity was the last
            // tracked entry.
            val empty: Boolean = activityRefs.isEmpty()

            for (i in listeners) {
                i.onActivityClosed(activity, empty)
            }
        }
    }

    private fun notifyForegroundChanged(foreground: Boolean) {
        for (listener: ActivityStateListener in listeners) {
            listener.onForegroundChanged(foreground)
        }
    }

    interface ActivityStateListener {
        fun onActivityClosed(activity: Activity?, closedEmpty: Boolean)

        /**
         * 应用进入前台或后台
         * @param foreground true: 进入前台, false: 进入后台
         */
        fun onForegroundChanged(foreground: Boolean)
    }

    companion object {
        /**
         * Built once on first access under a lock; Java callers can also use obtain().
         */
        @JvmStatic
        val instance: ActivityTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityTracker()
        }

        /** The same tracker, for the callers that ask for it as a function. */
        @JvmName("obtain")
        fun getInstance(): ActivityTracker = instance
    }
}

/** Starts an activity for its result (the contract the tracker registers on every AppCompatActivity). */
typealias StartActivityContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
