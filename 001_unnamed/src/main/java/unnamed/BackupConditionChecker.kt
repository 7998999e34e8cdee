/*
 * Decides whether a photo backup is blocked and whether it should pause for battery, using
 * settings, an environment snapshot and progress. getBlockReason checks conditions in a fixed
 * order and returns the first match, so missing access and a lack of storage are reported even
 * when nothing is pending.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.BackupSettings

class BackupConditionChecker {

    fun getBlockReason(
        settings: BackupSettings,
        environment: BackupEnvironmentSnapshot,
        progress: BackupProgress,
        estimatedPendingSpaceBytes: Long?,
        isCheckMobileNetwork: Boolean
    ): BackupTrigger {
        if (!environment.nasHasAccess) return BackupTrigger.NO_ACCESS

        // A null remaining space skips both space checks, and a null or non-positive estimate
        // skips the second. Example: 500 bytes remaining with 800 estimated returns NO_FREE_SPACE.
        val remaining = environment.nasRemainingSpaceBytes
        if (remaining != null && remaining <= 0L) {
            return BackupTrigger.NO_FREE_SPACE
        }

        if (remaining != null && estimatedPendingSpaceBytes != null && estimatedPendingSpaceBytes > 0L && remaining <= estimatedPendingSpaceBytes) {
            return BackupTrigger.NO_FREE_SPACE
        }

        // When nothing is pending or media permission is missing, the result is NONE before the
        // network, battery and mobile data checks run.
        if (progress.pending <= 0) return BackupTrigger.NONE
        if (!environment.hasMediaPermission) return BackupTrigger.NONE
        if (!environment.isNetworkConnected) return BackupTrigger.NO_NETWORK

        if (settings.pauseWhenBatteryLow) {
            val level = environment.batteryLevelPercent
            // A negative level falls outside 0..15 and does not block here.
            if (level in 0..15) return BackupTrigger.LOW_BATTERY
        }

        if (isCheckMobileNetwork) {
            if (!settings.allowMobileNetwork && environment.isMobileNetwork && !environment.isWifiConnected) {
                return BackupTrigger.MOBILE_NETWORK_RESTRICTED
            }
        }
        return BackupTrigger.NONE
    }

    fun shouldPauseForBattery(
        settings: BackupSettings,
        environment: BackupEnvironmentSnapshot,
        isRunning: Boolean
    ): Boolean {
        if (!settings.pauseWhenBatteryLow) return false
        val level = environment.batteryLevelPercent
        // A running backup pauses at 40% or below and an idle one only at 0..15%, so 30% pauses a
        // running backup but not an idle one. A negative level also pauses a running backup, since
        // it is <= 40.
        return level in 0..15 || (isRunning && level <= 40)
    }
}
