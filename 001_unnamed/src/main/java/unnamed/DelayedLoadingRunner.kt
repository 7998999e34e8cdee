package unnamed

import android.os.SystemClock

/** Runs a load and logs it, under its label, when it takes longer than the given time. */
object DelayedLoadingRunner {
    suspend fun <T> run(label: () -> String, delayMs: Long, block: suspend () -> T): T {
        val startMs = SystemClock.elapsedRealtime()
        val result = block()
        val tookMs = SystemClock.elapsedRealtime() - startMs
        if (tookMs > delayMs) TrimLogger.get().debug("DelayedLoading", "${label()} took $tookMs ms")
        return result
    }
}
