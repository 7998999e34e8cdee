/*
 * Wraps SystemClock.elapsedRealtime as a function value, shared through one companion instance.
 */
package unnamed

import android.os.SystemClock

private class ElapsedRealtimeFunction2 : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()

    companion object {
        val ELAPSED_REALTIME = ElapsedRealtimeFunction2()
    }
}
