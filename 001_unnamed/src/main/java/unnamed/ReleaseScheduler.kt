package unnamed

import android.os.Handler
import android.os.Looper

/** Runs what a page does after releasing its media view on the main thread's next turn. */
object ReleaseScheduler {
    private val handler = Handler(Looper.getMainLooper())

    /** [released] is the release already done; [block] runs once the main thread gets to it. */
    fun schedule(block: () -> Unit, released: Unit?) {
        handler.post(block)
    }
}
