/*
 * Assembles one upload-success notice for a single backed-up file and sends it through the
 * monitor's API. The notice combines device identity, the album reference and the monitor's backup
 * settings. The call suspends until the server answers, and the response is returned unchanged.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.UploadNoticeResult
import com.welririx.trimphotolib.bean.UploadSussNoticeRequest

/**
 * Builds the upload success notice request and sends it to the server.
 */
private suspend fun buildNoticeRequest(
    backupUploadMonitor: BackupUploadMonitor,
    album: AlbumRef?,
    uploadedFile: UploadSussNoticeRequest.File,
    originalIds: Long?
): BaseResponse<UploadNoticeResult> {
    val api = backupUploadMonitor.apiProvider() as TrimPhotoApi
    val deviceId = DeviceInfoUtils.getDeviceId()
    val deviceName = DeviceInfoUtils.getDeviceName()
    val albumId = album?.albumId
    val singleFileList = listOf(uploadedFile)
    val quality = backupUploadMonitor.backupPreferenceValue()
    // Rename-by-date maps to 1 when on and 0 when off in the request's handleExif field.
    val handleExif = if (backupUploadMonitor.isRenameByDateEnabled()) 1 else 0
    val filePath = album?.properties?.get("filePath")
    // Album paths are sent only when album sync is on; then a null album or a missing parentName
    // still yields a one-element list holding an empty string.
    val albumPaths = if (backupUploadMonitor.isSyncAlbumEnabled()) {
        val path = album?.properties?.get("parentName") ?: ""
        listOf(path)
    } else {
        null
    }
    val uploadSuccessRequest = UploadSussNoticeRequest(
        Ids = originalIds,
        deviceId = deviceId,
        deviceName = deviceName,
        albumId = albumId,
        quality = quality,
        file = filePath,
        fileInfoList = singleFileList,
        albumPathList = albumPaths,
        handleExif = handleExif
    )
    return api.uploadSuccessNotice(uploadSuccessRequest)
}
