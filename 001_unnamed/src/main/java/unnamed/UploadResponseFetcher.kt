/*
 * Requests an upload path using this device's id and name, and returns the response data on
 * success or null otherwise.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadPathResult_v2

suspend fun fetchUploadPath(api: TrimPhotoApi): UploadPathResult_v2? {
        val response = PhotoHttpUtil.requestNetworkSuspend(false) {
            api.getUploadPathV2(DeviceInfoUtils.getDeviceId(), DeviceInfoUtils.getDeviceName())
        }
        return if (response.isSuccess) response.data else null
}
