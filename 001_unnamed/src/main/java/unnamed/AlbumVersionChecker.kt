package unnamed

import com.welririx.libframework.framework.base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The version that the NAS photo service reports as required, read from its version endpoint, and
 * how the running app's version compares with it.
 */
object AlbumVersionChecker {
    /** "" until the NAS has answered with a version. */
    val requiredVersion = MutableStateFlow("")

    /**
     * Negative when this app's version is older than [required], positive when newer. Versions are
     * compared part by part as numbers; a missing or non-numeric part counts as 0, so "" requires
     * nothing.
     */
    fun compareWithCurrent(required: String): Int {
        val current = AppContextHolder.versionName.split(".")
        val target = required.split(".")
        for (index in 0 until maxOf(current.size, target.size)) {
            val currentPart = current.getOrNull(index)?.trim()?.toIntOrNull() ?: 0
            val targetPart = target.getOrNull(index)?.trim()?.toIntOrNull() ?: 0
            if (currentPart != targetPart) return currentPart.compareTo(targetPart)
        }
        return 0
    }

    /** Asks the NAS for the version; offline, or when the request fails, the last value stays. */
    suspend fun refreshRequiredVersion(@Suppress("UNUSED_PARAMETER") viewModel: BaseViewModel) {
        if (!NetworkStateMonitor.isConnected(AppInitializer.getApp())) return
        val version = try {
            PhotoHttpUtil.getApiService().getAppVersion().data?.get("version")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (version != null) requiredVersion.value = version
    }
}
