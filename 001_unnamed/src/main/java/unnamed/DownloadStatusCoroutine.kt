/*
 * Emits a download status's id into the shared download-id flow, suspending while emitting.
 */
package unnamed

import com.welririx.trimphotolib.bean.DownloadStatus

suspend fun downloadStatusCoroutine(downloadStatus: DownloadStatus) {
    CacheMaps.downloadIdFlow.emit(downloadStatus.id)
}
