package unnamed

import android.os.SystemClock

/**
 * Boot-relative elapsed-realtime clock.
 */
object ElapsedRealtimeFunction {
    /** Reads [SystemClock.elapsedRealtime]. */
    val Companion: () -> Long = { SystemClock.elapsedRealtime() }
}
