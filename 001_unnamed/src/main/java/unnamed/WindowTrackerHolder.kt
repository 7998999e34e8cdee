/*
 * Picks the layout backend each tracker uses. The extensions backend is probed once per process
 * and takes priority. Only when it is null is a process-wide SidecarWindowBackend built once under
 * its global lock and reused. Every tracker pairs the chosen backend with
 * MetricsCalculatorHolder.calculator.
 */
package unnamed

import android.content.Context
import androidx.window.layout.adapter.sidecar.SidecarCompat
import java.util.concurrent.locks.ReentrantLock

/**
 * Creates [WindowInfoTrackerImpl] instances backed by the window extensions, or by the
 * sidecar backend when no extensions backend is available.
 */
interface WindowTrackerHolder  {

    companion object {
        /**
         * lazy caches the first result, including null, so a failed extensions probe is never
         * retried.
         */
        private val extensionBackend: WindowLayoutInfoRepository? by lazy(BackendFactory)
        val extensionsLogger = EmptyHolder8
        private val TAG = WindowTrackerHolder::class.simpleName

        fun createTracker(context: Context): WindowInfoTrackerImpl {
            var repo: WindowLayoutInfoRepository? = extensionBackend
            if (repo == null) {
                // Double-checked creation makes concurrent first calls share one sidecar backend.
                if (SidecarWindowBackend.globalInstance == null) {
                    val lock: ReentrantLock = SidecarWindowBackend.globalLock
                    lock.lock()
                    try {
                        if (SidecarWindowBackend.globalInstance == null) {
                            var sidecarCompat: SidecarCompat? = null
                            try {
                                val version = SidecarCompat.a.b()
                                // Sidecar is used only when a version is reported, it is at least
                                // MINOR_ONE, and candidate.f() returns true; otherwise
                                // sidecarCompat stays null.
                                if (version != null && version.compareTo(SemanticVersion.MINOR_ONE) >= 0) {
                                    val candidate = SidecarCompat(context)
                                    if (candidate.f()) {
                                        sidecarCompat = candidate
                                    }
                                }
                            } catch (t: Throwable) {
                                // An unusable sidecar leaves the backend without one
                            }
                            // The backend is stored even with a null sidecar, so later calls reuse
                            // it instead of probing again.
                            SidecarWindowBackend.globalInstance = SidecarWindowBackend(sidecarCompat)
                        }
                    } finally {
                        // Unlocking in finally releases the lock even if construction throws.
                        lock.unlock()
                    }
                }
                // The instance is non-null here, set inside the lock either by this call or by an
                // earlier one.
                repo = SidecarWindowBackend.globalInstance!!
            }
            val windowInfoTracker = WindowInfoTrackerImpl(
                windowMetricsCalculator = MetricsCalculatorHolder.calculator,
                windowBackend = repo
            )
            return windowInfoTracker
        }

        private object BackendFactory : () -> WindowLayoutInfoRepository? {
            override fun invoke(): WindowLayoutInfoRepository? {
                return try {
                    // A null class loader makes the whole probe return null, sending createTracker
                    // to the sidecar path.
                    WindowTrackerHolder::class.java.classLoader?.let {
                        val infoListener2 = ConsumerAdapter2(it)
                        val serverImpl = WindowLayoutComponentProvider(it, infoListener2)
                        // A missing layout component also yields null.
                        serverImpl.getWindowLayoutComponent()?.let { initAndVerifyExtensions ->
                            val consumerAdapter = ConsumerAdapter2(it)
                            // Level 2 or higher uses WindowLayoutRegistry, and level 1 uses the
                            // consumer-based registry. Any lower level still returns a non-null
                            // FallbackRepository, so the sidecar is then never used.
                            when (ExtensionLevelHelper.getLevel()) {
                                in 2..Int.MAX_VALUE -> {
                                    WindowLayoutRegistry(initAndVerifyExtensions)
                                }
                                1 -> {
                                    WindowLayoutConsumerRegistry(initAndVerifyExtensions, consumerAdapter)
                                }
                                else -> {
                                    FallbackRepository()
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure while probing counts as no extensions backend.
                    null
                }
            }
        }
    }
}
