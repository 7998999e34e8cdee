package unnamed

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/** The activity the folder page's bottom bar was last attached to; held weakly. */
object ActivityHolder {
    var activity: WeakReference<AppCompatActivity>? = null

    fun attach(activity: AppCompatActivity) {
        this.activity = WeakReference(activity)
    }
}
