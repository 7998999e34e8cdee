package unnamed

import androidx.lifecycle.flowWithLifecycle

/**
 * 随生命周期收集通知列表，并刷新对应的照片。
 */
suspend fun NormalAlbumDetailDateFragment.observeNotifyList() {
    // Collection pauses whenever the lifecycle drops below STARTED and restarts when it returns,
    // so refreshes only reach a visible fragment.
    viewModel.titleUi.photoNotifyFlow.flowWithLifecycle(lifecycle).collect(NotifyPhotosCollector(this@observeNotifyList))
}
