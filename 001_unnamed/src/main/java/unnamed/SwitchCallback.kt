/*
 * One callback type whose behaviour is chosen by kind, which also decides how target and the
 * argument are cast. Kind 0 reacts to network availability for a gallery backup service, kind 1
 * marks a release-space scan as loading with a stage message, and any other kind sends a Result to
 * a Flutter channel reply. Each branch returns Unit. A target or argument of the wrong type for
 * its kind throws ClassCastException.
 */
package unnamed

import android.util.Log
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.backup.GalleryObserverService
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.flow.update

class SwitchCallback(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val service = target as GalleryObserverService
                val networkAvailable = p1 as Boolean
                if (networkAvailable) {
                    // Resume a backup that was paused for lack of network
                    if (service.pausedForNetwork) {
                        BackupCenter.resumeBackup()
                    }
                } else if (BackupCenter.isBackupEnabled() && BackupCenter.isBackupRunning()) {
                    BackupCenter.controller().dispatch(BackupAction.Pause(PauseReason.NO_NETWORK))
                }
                // The flag is written after the checks above, so when a true event arrives the
                // check still sees the value left by the previous false event.
                service.pausedForNetwork = !networkAvailable
                BackupCenter.controller().refreshNetworkState(service)
                BackupCenter.controller().refreshNotification(service)
                return Unit
            }
            1 -> {
                val viewModel = target as FilterSet
                val stage = p1 as ReleaseSpaceScan.Stage
                viewModel.uiState.update { state ->
                    state.copy(
                        scan = state.scan.copy(
                            status = ScanStatus.LOADING,
                            messageRes = when (stage) {
                                // Every stage maps to the same scanning message. The when has no
                                // else, so a new Stage value needs its own branch here.
                                ReleaseSpaceScan.Stage.QUERYING_LOCAL_MEDIA,
                                ReleaseSpaceScan.Stage.MATCHING_BACKUP_STATE,
                                ReleaseSpaceScan.Stage.BUILDING_RESULT -> R.string.release_space_scanning_local_media
                            }
                        )
                    )
                }
                return Unit
            }
            else -> {
                val reply = target as BasicMessageChannel.Reply<Any?>
                val result = p1 as Result<String?>
                val error = result.exceptionOrNull()
                if (error != null) {
                    // A ChannelError is replied as its code, message and details. Any other error is
                    // sent as class name, text, and cause with stack trace.
                    reply.reply(
                        if (error is ChannelError) listOf(error.code, error.message, error.details)
                        else listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error)
                        )
                    )
                } else {
                    // Success is sent as a one-element list, so a null value arrives as a list
                    // holding null.
                    reply.reply(listOf(result.getOrNull()))
                }
                return Unit
            }
        }
    }
}
