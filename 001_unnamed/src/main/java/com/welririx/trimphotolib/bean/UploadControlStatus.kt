package com.welririx.trimphotolib.bean

/**
 * 上传备份信息控制状态
 */
data class UploadControlStatus(
    var ctrlType: UploadFromType = UploadFromType.PHOTO_LIBRARY,
    var isOnlyBackupPhotos: Boolean,
    var isPauseBackup: Boolean,
    var isContinueBackup: Boolean = false,
    var pauseReason: UploadPauseReason = UploadPauseReason.NONE
)
