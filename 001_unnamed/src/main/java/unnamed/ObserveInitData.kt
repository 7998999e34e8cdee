package unnamed

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The first-run page's collector of its base data ([InitModel.InitState.baseData]): the server's
 * default backup folder becomes the selected and reset path, the pools fill the storage list with
 * the first one that has room selected, and the AI setting gives the data volume.
 */
class ObserveInitData(
    private val activity: AlbumInitActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.initState.baseData.flowWithLifecycle(activity.lifecycle).collect { data ->
            val defaultPath = data.defaultInit?.defaultBackupPath.orEmpty()
            activity.selectedName = defaultPath
            activity.selectedPath = defaultPath
            activity.hasBackupBtn = defaultPath.isNotEmpty()
            activity.binding.tvReset.visibility = View.GONE
            activity.translateSelectedPath()

            activity.pathList.clear()
            data.poolsResult?.list?.let { activity.pathList.addAll(it) }
            activity.selectedPool = activity.pathList.firstOrNull { AlbumInitActivity.hasEnoughSpace(it) }
                ?: activity.pathList.firstOrNull()
            activity.refreshStorageState()

            activity.hasAiPanel = data.aiSmartStatus?.installed == true
            activity.volumeIndex = data.aiBaseSetting?.dataVol ?: 0
        }
    }
}
