/*
 * Emits the download status id to a shared flow, then drains the shared pending-file queue on the
 * IO dispatcher in the caller's scope, saving each readable file through ImageSaver. run returns
 * once the job is launched and does not wait for saving.
 */
package unnamed

import com.welririx.trimphotolib.bean.DownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.util.Log
import java.io.FileInputStream

class DownloadSuccessHandler(private val status: DownloadStatus) {
    suspend fun run(scope: CoroutineScope) {
        // 将下载状态的ID发送到流
        CacheMaps.downloadIdFlow.emit(status.id)

        scope.launch(Dispatchers.IO) {
            // 逐个处理队列中的文件
            while (CacheMaps.pendingFiles.isNotEmpty()) {
                // Another consumer can take the last file between the emptiness check and poll, so
                // a null result just re-checks the loop.
                val file = CacheMaps.pendingFiles.poll() ?: continue
                val application = AppInitializer.getApp()
                val name = file.name
                val path = file.path
                if (file.canRead() && file.exists()) {
                    // A file that cannot be saved is logged; the rest of the queue is still saved.
                    runCatching {
                        FileInputStream(file).use { stream ->
                            with(ImageSaver) { stream.saveImage(application, name, path) }
                        }
                    }.onFailure { Log.e("ImageExt", "save: error: $file", it) }
                    // Skips the warning, which is meant only for missing or unreadable files;
                    // those are dropped from the queue.
                    continue
                }
                Log.w("ImageExt", "check: read file error: $file")
            }
        }
    }
}
