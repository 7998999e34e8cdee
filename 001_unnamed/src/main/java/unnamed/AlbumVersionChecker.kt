package unnamed

import com.welririx.libframework.framework.base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The version of the NAS photo library, read from its version endpoint (as the first commit's getNasAlbumVersion
 * reads it), and how it compares with the running app's version.
 */
object AlbumVersionChecker {
    /** "" until the NAS has answered with a version. */
    val requiredVersion = MutableStateFlow("")

    /**
     * Negative when the NAS's version [required] is older than this app's (the NAS's photo library is to be updated),
     * positive when newer. Versions are compared part by part as numbers; a missing or non-numeric part counts as 0.
     * "" (the NAS has not answered yet) is taken as no older than the app.
     */
    fun compareWithCurrent(required: String): Int {
        if (required.isEmpty()) return 0
        val current = AppContextHolder.versionName.split(".")
        val target = required.split(".")
        for (index in 0 until maxOf(current.size, target.size)) {
            val currentPart = current.getOrNull(index)?.trim()?.toIntOrNull() ?: 0
            val targetPart = target.getOrNull(index)?.trim()?.toIntOrNull() ?: 0
            if (currentPart != targetPart) return targetPart.compareTo(currentPart)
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
