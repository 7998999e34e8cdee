/*
 * Loads the upload setup from the API in a fixed order (path, then map, then format) and passes
 * each non-null result to the bootstrapper. Without permission, it then starts one job that checks
 * every two seconds and restarts backup once permission returns, if the bootstrapper asks for
 * that.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 上传初始化相关的异步加载任务
 */
class PhotoUploadInitJob(private val bootstrapper: PhotoUploadBootstrapper) {
    /**
     * 初始化数据
     */
    suspend fun CoroutineScope.start() {
        // Each async is awaited at once, so the three fetches run one after another, never side by
        // side.
        async {
            bootstrapper.fetchPath(bootstrapper.api)
        }.await()?.let { pathResult ->
            bootstrapper.uploader::class.java
            PhotoUploadHelper.uploadPathResult = pathResult
            bootstrapper.onPathResult(pathResult)
        }

        async {
            bootstrapper.fetchMap(bootstrapper.api)
        }.await()?.let { bootstrapper.onPathLoaded(it) }

        async {
            bootstrapper.fetchFormat(bootstrapper.api)
        }.await()?.let { bootstrapper.onFormatLoaded(it) }

        // Any recovery job from an earlier start is cancelled, so at most one of them polls.
        bootstrapper.recoveryJob?.cancel()
        if (!bootstrapper.hasPermission()) {
            // 无权限时每2秒检查一次，权限恢复后按需重启备份
            val job = bootstrapper.scope.launch(bootstrapper.context) {
                while (true) {
                    if (!isActive) return@launch
                    bootstrapper.delayFn(2000)
                    if (bootstrapper.hasPermission()) break
                    Log.d(bootstrapper.tag, "检查权限。。。。。")
                }
                val shouldRestart = bootstrapper.shouldRestart()
                bootstrapper.log("权限恢复，shouldRestartBackup=$shouldRestart")
                if (shouldRestart) bootstrapper.restartBackup()
            }
            bootstrapper.recoveryJob = job
            // Clears the field only if a later start has not already put another job there.
            job.invokeOnCompletion {
                if (bootstrapper.recoveryJob === job) bootstrapper.recoveryJob = null
            }
        } else {
            bootstrapper.recoveryJob = null
        }
    }
}
