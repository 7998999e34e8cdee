package unnamed

/**
 * 备份环境快照。
 */
data class BackupEnvironmentSnapshot(
    val hasMediaPermission: Boolean,
    val isNetworkConnected: Boolean,
    val isWifiConnected: Boolean,
    val isMobileNetwork: Boolean,
    val batteryLevelPercent: Int,
    val nasHasAccess: Boolean,
    val nasRemainingSpaceBytes: Long?,
)
