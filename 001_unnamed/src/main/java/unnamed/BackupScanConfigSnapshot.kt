package unnamed

import com.welririx.trimphotolib.backup.data.repository.BackupSettings

/** The settings, account and MediaStore volume state that one backup scan pages against. */
data class BackupScanConfigSnapshot(
    val settings: BackupSettings,
    val uid: String?,
    val machineId: String?,
    val volumeNames: Set<String>,
    val volumeGenerations: Map<String, Long>,
    val snapshotTimeMillis: Long,
    /** MediaStore.getVersion at snapshot time; null where it was not read. */
    val version: String? = null,
) {
    val generations: Map<String, Long> get() = volumeGenerations
}
