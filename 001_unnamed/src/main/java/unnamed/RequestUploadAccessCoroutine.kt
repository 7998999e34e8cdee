package unnamed

/**
 * Requests the upload path from the upload API, passing this device's id and name.
 */
class RequestUploadAccessCoroutine : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return PhotoUploadHelper.flowController.api.getUploadPathV2(DeviceInfoUtils.getDeviceId(), DeviceInfoUtils.getDeviceName())
    }
}
