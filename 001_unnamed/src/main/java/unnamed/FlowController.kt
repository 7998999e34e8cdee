package unnamed

import com.welririx.trimphotolib.bean.UploadPathResult_v2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads the NAS upload path (v2/photo/upload/path) for this device and hands it on; a restart
 * takes a fresh api from [apiFactory] first.
 */
class FlowController(
    private val scope: CoroutineScope,
    val apiFactory: () -> Any,
    val onRestart: () -> Unit,
    private val onPath: suspend (UploadPathResult_v2?) -> Unit,
) {
    var api: TrimPhotoApi = apiFactory() as TrimPhotoApi

    private var job: Job? = null

    fun start() {
        job?.cancel()
        job = scope.launch {
            val path = PhotoHttpUtil.requestNetwork(false) {
                api.getUploadPathV2(DeviceInfoProvider.deviceId(), DeviceInfoProvider.deviceName())
            }
            PhotoUploadHelper.uploadPathResult = path
            onPath(path)
        }
    }
}
