package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.BackupFolderRequest
import com.welririx.trimphotolib.bean.FolderManagerListResult
import com.welririx.trimphotolib.bean.UploadPathResult_v2

/** The backup settings page's NAS calls, on the photo library's api. */
object PhotoApiService {
    /** This device's backup folder and whether the user may write to it (v2/photo/upload/path). */
    suspend fun getUploadPath(): BaseResponse<UploadPathResult_v2> =
        PhotoHttpUtil.getApiService().getUploadPathV2(DeviceInfoProvider.deviceId(), DeviceInfoProvider.deviceName())

    /** Makes [folderPath] this device's backup folder (photo/folder/add). */
    suspend fun changeBackupFolder(folderPath: String): BaseResponse<Any> =
        PhotoHttpUtil.getApiService().addBackupFolder(BackupFolderRequest(DeviceInfoUtils.getDeviceId(), folderPath))

    /** The user's folders on the NAS and whether each is writeable (server/folder_manage). */
    suspend fun getFolderManagerList(): BaseResponse<FolderManagerListResult> =
        PhotoHttpUtil.getApiService().getServerFolderManage()
}
