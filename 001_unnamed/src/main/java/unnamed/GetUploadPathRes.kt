/*
 * Requests the upload path from the API, identifying this device by its id and name.
 */
package unnamed

internal suspend fun getUploadPathRes() = PhotoHttpUtil.getApiService().getUploadPathV2(DeviceInfoUtils.getDeviceId(), DeviceInfoUtils.getDeviceName())
