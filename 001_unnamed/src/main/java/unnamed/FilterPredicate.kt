/*
 * Chooses a boolean test by switchValue and returns it as Any: 0 asks whether backup may run, any
 * other value asks whether a PhotoInfo has isLive equal to 1.
 */
package unnamed

import android.content.Context
import com.welririx.trimphotolib.bean.PhotoDetail

/**
 * 过滤条件谓词
 *
 * @property switchValue Int
 */
internal class FilterPredicate(private val switchValue: Int) :
    Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (switchValue) {
            0 -> {
                p1 as Context
                val trigger = BackupServices.backupCoordinator().backupFlow.value.state
                val globalPauseReason = BackupServices.backupCoordinator()
                    .remainingPauseReason(App2.getApp())

                // A state that is not PausedState gives a null reason, which passes. For example,
                // PausedState(NO_ACCESS) with a global reason of NONE yields true, while a global
                // reason of LOW_BATTERY always yields false.
                val isAutoBackupOrAllowedPauseReason = globalPauseReason != BackupTrigger.LOW_BATTERY &&
                        ((trigger as? BackupState.PausedState)?.reason !in setOf(
                            BackupTrigger.NO_FREE_SPACE,
                            BackupTrigger.NO_ACCESS
                        ) || globalPauseReason == BackupTrigger.NONE)

                isAutoBackupOrAllowedPauseReason
            }

            else -> {
                (p1 as PhotoDetail.PhotoInfo).isLive == 1
            }
        }
    }
}
