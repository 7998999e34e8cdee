/*
 * Sends a folder-upload notice for one uploaded file through the API provider. It fills in device
 * identity and the record's dir_path entry, and adds its parentName only when album sync is on; a
 * missing map or entry becomes an empty string.
 */
package unnamed

import com.welririx.trimphotolib.bean.DirUploadNoticeRequest
import com.welririx.trimphotolib.bean.UploadSussNoticeRequest

context(BackupUploadMonitor)
private suspend fun buildNoticeRequest(
    record: RetainedWriteStream,
    file: UploadSussNoticeRequest.File
): Any? {
    val api = apiProvider()
    return api.noticeFolderUpload(
        DirUploadNoticeRequest(
            deviceId = DeviceInfoUtils.getDeviceId(),
            deviceName = DeviceInfoUtils.getDeviceName(),
            dirPath = record.fd?.get("dir_path").orEmpty(),
            files = listOf(file),
            dirPaths = if (isSyncAlbumEnabled()) listOf(record.fd?.get("parentName").orEmpty()) else null
        )
    )
}
