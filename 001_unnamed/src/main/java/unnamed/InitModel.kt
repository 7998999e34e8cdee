package unnamed

import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.AlbumInitBaseData
import com.welririx.trimphotolib.bean.BackupFolderRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The first-run setup's view model: the page's base data, the backup folder and the AI init results. */
class InitModel : BaseViewModel() {
    val api: TrimPhotoApi
        get() = PhotoHttpUtil.getApiService()

    val initState = InitState()

    /** What the setup page collects. */
    class InitState {
        /** Pools, default folder, AI requirement, setting and status, once all their requests are in. */
        val baseData = MutableSharedFlow<AlbumInitBaseData>()

        /** Whether the chosen backup folder was added. */
        val addBackupPath = MutableSharedFlow<Boolean>()

        /** Whether the AI base was initialised. */
        val aiInitResult = MutableSharedFlow<Boolean>()
    }

    /**
     * Adds [path] as this phone's backup folder on the NAS; the answer goes to [InitState.addBackupPath]. It runs on
     * past the setup page, which may close before the NAS answers.
     */
    fun addBackupPath(path: String) = MainScope().launch {
        initState.addBackupPath.emit(PhotoHttpUtil.requestNetworkSuspend { api.addBackupFolder(BackupFolderRequest(DeviceInfoUtils.getDeviceId(), path)) }.isSuccess())
    }

    /** Initialises the AI base on the volume [dataVol]; true when the server accepts it. */
    suspend fun initAi(dataVol: Int): Boolean =
        PhotoHttpUtil.requestNetworkSuspend(block = AiInitRequestCoroutine(this, hashMapOf("dataVol" to dataVol))).isSuccess()
}

typealias AlbumInitModel = InitModel
