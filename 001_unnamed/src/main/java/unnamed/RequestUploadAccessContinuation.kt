/*
 * Asks the upload API for an upload path, naming this device by its id and name.
 */
package unnamed

suspend fun requestUploadAccess(): CommonResponse<UploadAccess> {
        return PhotoUploadHelper.flowController.getApi().getUploadPathV2(deviceId = DeviceInfoUtils.getDeviceId(), deviceName = DeviceInfoUtils.getDeviceName())
    }
