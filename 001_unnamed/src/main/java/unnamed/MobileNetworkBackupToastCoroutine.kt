package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MobileNetworkBackupToastCoroutine {
    object ToastCollector : FlowCollector<BackupViewState> {
        override suspend fun emit(value: BackupViewState) {
            MobileBackupToastHelper.notifyBackupToast(value.statusKey)
        }

    }

    /**
     * Suspends while collecting. Each emitted state's statusKey is passed to the toast helper.
     */
    suspend operator fun invoke() {
        App2.viewStates.collect(collector = ToastCollector)
    }
}
